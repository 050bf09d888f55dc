/*
 * Checks how level 1's ice image is built and cut: its shape, blasts that clear pixels, tiles that
 * count and collide, and linked bombs going off together. Before each test the activity is created
 * and one frame run, then the level map's bitmap copy becomes the ice every scene test cuts.
 * Progress is compared to cleared pixels over LEVEL1_ICE.
 */
package com.valberia.icebreaker2.iceshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.bubble.Bubble;
import app.bubble.DelayedBubble;
import app.bubble.ShortLifeBubble;
import app.bubble.TimedPulseBubble;

import com.valberia.icebreaker2.GameApp;

import effects.EffectCache;

import geometry.Circle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import level.LevelMap;
import level.MapParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class IceShapeSceneTest {
	/** Ice pixels of level 1: its alpha image is a 256 x 192 rounded rectangle. */
	private static final int LEVEL1_ICE = 48636;

	private Bitmap ice;

	@Before
	public void loadLevelOne() throws Exception {
		// The splash screen posts the loading of textures, sounds and fonts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.buildActivity(GameApp.class).create();
		// One update runs what the splash screen posted, so the effect cache and the map find
		// their textures loaded.
		GameApp.instance.getEngine().onUpdate(0);
		assertTrue(new EffectCache().loadTextures());

		final LevelMap map = MapParser.parseMap(GameApp.instance, "levels/level1.tmx");
		assertTrue(map.loadTexture());
		ice = map.getBitmapCopy();
	}

	private static int alpha(final Bitmap b, final int x, final int y) {
		return Color.alpha(b.getPixel(x, y));
	}

	@Test
	public void theIceImageTakesItsShapeFromTheAlphaImage() {
		assertEquals(256, ice.getWidth());
		assertEquals(192, ice.getHeight());
		assertEquals(0xff9fd8f0, ice.getPixel(128, 96));
		// The rounded corner holds no ice.
		assertEquals(0, alpha(ice, 0, 0));

		final LevelMap missing = new LevelMap();
		missing.setTextureName("no_such_level");
		assertFalse(missing.loadTexture());
		assertEquals(null, missing.getBitmapCopy());
	}

	@Test
	public void aBlastCutsAHoleInTheIce() {
		final IceShapeScene scene = new IceShapeScene(ice, 32);
		assertEquals(0f, scene.getProgress(), 0f);

		// Mask 0 is a 70 x 70 disc.
		final int lost = scene.addShape(0, 128, 96, false);
		// A disc 70 across holds about 35 * 35 * pi, near 3,848 pixels, so more than 3,000 go; 30
		// below the centre is inside and cleared, 40 below is outside and still ice.
		assertTrue(lost > 3000);
		assertEquals(0, alpha(ice, 128, 96));
		assertEquals(0, alpha(ice, 128, 96 + 30));
		assertEquals(255, alpha(ice, 128, 96 + 40));
		// Progress is lost / 48,636; 256 x 192 is 49,152 pixels, so the rounded corners hold 516
		// without ice.
		assertEquals(lost / (float) LEVEL1_ICE, scene.getProgress(), 1e-6f);

		// The ice there is gone: a second blast takes nothing.
		assertEquals(0, scene.addShape(0, 128, 96, false));
		scene.resumeTiles();
	}

	@Test
	public void theMaskOutlineIsLeftAsIceAndTheTileCounts() {
		final Bitmap shape = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
		shape.eraseColor(Color.WHITE);
		final Bitmap mask = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
		mask.setPixel(0, 0, Color.argb(200, 255, 255, 255));
		mask.setPixel(1, 0, Color.argb(120, 255, 255, 255));
		final IceTile tile = new IceTile(0, 0, 32, shape, 4);
		final IceTile[][] tiles = { { tile } };

		// The mask is centred on x = 2: it covers x = 1..3.
		assertEquals(1, IceShapeUtils.addBombArea(2, 0, 32, mask, shape, tiles));
		// Mask alpha 200 at x = 1 clears that pixel, while 120 at x = 2 and nothing at x = 3 leave
		// ice, so one cleared pixel is counted.
		assertEquals(0, alpha(shape, 1, 0));
		assertEquals(255, alpha(shape, 2, 0));
		assertEquals(255, alpha(shape, 3, 0));
		// The tile is marked changed yet not empty; resume drops the changed mark.
		assertTrue(tile.isChanged());
		assertFalse(tile.isEmpty());
		tile.resume();
		assertFalse(tile.isChanged());

		final int[] counts = new int[1];
		// Of the 4 white pixels one was cleared, so the returned count and counts[0] both read 3.
		assertEquals(3, IceShapeUtils.initShapeMask(32, shape, 1, 1, counts));
		assertEquals(3, counts[0]);
	}

	@Test
	public void aTileCollidesOnlyWithItsIcePixels() {
		final Bitmap shape = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		shape.setPixel(40, 10, Color.WHITE);
		// Only (40, 10) is ice; a centre x of 48 puts this tile over x 32..63, which holds that
		// pixel.
		final IceTile tile = new IceTile(0, 1, 32, shape, 1);

		// Radius 2 from y = 12 reaches y = 10 and touches the pixel; from y = 14 it reaches only y
		// = 12 and misses.
		assertTrue(tile.collides(new Circle(40.5f, 12f, 2f)));
		assertFalse(tile.collides(new Circle(40.5f, 14f, 2f)));
		assertEquals(48, tile.getCenter().x);
		// This tile covers x 0..31, where shape holds no ice; the circle reaches the pixel at x =
		// 40 only outside the tile, so it does not collide.
		assertFalse(new IceTile(0, 0, 32, shape, 0).collides(new Circle(31f, 10f, 10f)));
	}

	@Test
	public void aChainOfLinkedBombsGoesOffTogether() {
		final IceShapeScene scene = new IceShapeScene(ice, 32);
		final Bubble first = new DelayedBubble(scene);
		final Bubble linked = new ShortLifeBubble(scene);
		// Each position subtracts 16 from a centre of (80, 96) or (176, 96), 96 apart.
		first.setPosition(80 - 16, 96 - 16);
		linked.setPosition(176 - 16, 96 - 16);
		// As the board links a core bomb to an earlier one in its reach.
		assertTrue(linked.isWithinRange(first));
		linked.linkTo(first);

		// A ball's blast touches the first bomb only; the link brings the second along, once.
		final Bubble blast = new TimedPulseBubble(scene, 0);
		// The blast sits 20 above the first bomb, near it, and about 96 from the linked one, out
		// of its reach.
		blast.setPosition(80 - 16, 96 - 16 - 20);
		assertTrue(blast.isNear(first));
		assertFalse(blast.isNear(linked));
		final List chain = new ArrayList();
		chain.add(blast);
		first.collectLinked(chain);
		linked.collectLinked(chain);
		// Each bomb is in the chain once, after the blast, though both were asked for their links.
		assertEquals(Arrays.asList(blast, first, linked), chain);

		for (int i = 0; i < chain.size(); i++) {
			((Bubble) chain.get(i)).hit();
		}
		assertTrue(linked.isHit());
		assertTrue(first.getHitIndex() > 0);
		assertTrue(linked.getHitIndex() > 0);
		// x = 250 is 74 right of the linked bomb and 170 from the others, so only the linked
		// bomb's blast clears it.
		assertEquals(0, alpha(ice, 250, 96));
		// The progress matches the three hit indexes summed over LEVEL1_ICE.
		assertEquals((blast.getHitIndex() + first.getHitIndex() + linked.getHitIndex())
				/ (float) LEVEL1_ICE, scene.getProgress(), 1e-6f);

		// A bomb that has gone leaves its links: the other end no longer reaches it.
		linked.release();
		final List rest = new ArrayList();
		first.collectLinked(rest);
		// After release, the first bomb's links lead nowhere: collecting from it yields only
		// itself.
		assertEquals(Arrays.asList(first), rest);
	}
}
