/*
 * Checks TextureAtlas against its own source file and the asset files. The first test loads every
 * texture through InputFilter::wrap, then scans TextureAtlas.java for each addTexture(id, "file"[,
 * cols, rows]) call. It compares each texture with its file's decoded size and tile grid, checks
 * that it stays on its page and overlaps no other texture, and checks the row regions of textures
 * 0 and 10. Unloading must then bring the manager back to zero. The second test checks that a
 * cloned AssetTextureSource still reads through the decorator it was built with.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.texture.AssetTextureSource;
import app.texture.TextureSource;

import atlas.AtlasManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stream.InputFilter;

import texture.Texture;
import texture.TextureFactory;
import texture.TiledTexture;

@RunWith(RobolectricTestRunner.class)
public class TextureAtlasTest {
	/**
	 * Returns {width, height} of an asset under texes/, read without the atlas or any decorator.
	 */
	private static int[] fileSize(final Context context, final String file) throws Exception {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeStream reads only the image header and fills outWidth and
		// outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open("texes/" + file)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	@Test
	public void loadsEveryFileAtItsSizeWithItsTilesAndRegions() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final AtlasManager manager = new AtlasManager();
		TextureFactory.setStreamDecorator(InputFilter::wrap);
		TextureAtlas.INSTANCE.loadTextures(context, manager, "texes/");

		// The ids and files as TextureAtlas names them (the buy-coin loop gives 260 to 265).
		final String source = new String(Files.readAllBytes(
				Paths.get("src/main/java/game/TextureAtlas.java")), StandardCharsets.UTF_8);
		// Group 1 is the id, group 2 the file, and optional groups 3 and 4 the columns and rows; a
		// call written addTexture(5, "a.tex", 4, 2) yields 5, a.tex, 4 and 2. The relative path
		// requires the tests to run from the module root.
		final Matcher m = Pattern.compile(
				"addTexture\\((\\d+), \"([\\w.]+)\"(?:, (\\d+), (\\d+))?\\)").matcher(source);
		final List textures = new ArrayList();
		while (m.find()) {
			final Texture texture = TextureAtlas.INSTANCE.getTexture(Integer.parseInt(m.group(1)));
			final int[] size = fileSize(context, m.group(2));
			// The file name is the assertion message, so a failure names the file.
			assertEquals(m.group(2), size[0], texture.getWidth());
			assertEquals(m.group(2), size[1], texture.getHeight());
			if (m.group(3) != null) {
				final int cols = Integer.parseInt(m.group(3)), rows = Integer.parseInt(m.group(4));
				// A grid in the call means the texture must be a TiledTexture; otherwise this cast
				// fails the test.
				final TiledTexture tiled = (TiledTexture) texture;
				assertEquals(cols * rows, tiled.getTileCount());
				// Only the last tile is checked. For a 256x128 file in 4 columns and 2 rows, it is
				// 64x64 and sits at textureX + 3 × 64 = +192 and textureY + 64.
				final Texture last = tiled.getTile(cols * rows - 1);
				assertEquals(size[0] / cols, last.getWidth());
				assertEquals(size[1] / rows, last.getHeight());
				assertEquals(tiled.getTextureX() + (cols - 1) * (size[0] / cols), last.getTextureX());
				assertEquals(tiled.getTextureY() + (rows - 1) * (size[1] / rows), last.getTextureY());
			}
			textures.add(texture);
		}
		// Ids 260 to 265 come from button_buy_coin_1 to _6 and do not match the pattern, so they
		// are added here; only their widths are compared.
		for (int i = 0; i < 6; i++) {
			final int[] size = fileSize(context, "button_buy_coin_" + (i + 1) + ".tex");
			assertEquals(size[0], TextureAtlas.INSTANCE.getTexture(260 + i).getWidth());
			textures.add(TextureAtlas.INSTANCE.getTexture(260 + i));
		}

		// No two files overlap on a page, and each lies on its page.
		for (int i = 0; i < textures.size(); i++) {
			final Texture a = (Texture) textures.get(i);
			// Every texture must lie within its page's width and height.
			assertTrue(a.getTextureX() + a.getWidth() <= a.getPage().getWidth());
			assertTrue(a.getTextureY() + a.getHeight() <= a.getPage().getHeight());
			for (int j = i + 1; j < textures.size(); j++) {
				final Texture b = (Texture) textures.get(j);
				// Two rectangles overlap only when each starts before the other ends on both axes.
				// Edges that only touch, such as a.x + a.width == b.x, do not count.
				assertFalse(a.getPage() == b.getPage()
						&& a.getTextureX() < b.getTextureX() + b.getWidth()
						&& b.getTextureX() < a.getTextureX() + a.getWidth()
						&& a.getTextureY() < b.getTextureY() + b.getHeight()
						&& b.getTextureY() < a.getTextureY() + a.getHeight());
			}
		}
		// A positive count shows the loads were registered with the manager passed to
		// loadTextures.
		assertTrue(manager.getLoadedCount() > 0);

		// Regions 1-6 are the six rows of texture 0, 11-13 the first three of four rows of 10.
		final int[] ids = { 1, 2, 3, 4, 5, 6, 11, 12, 13 };
		for (int i = 0; i < ids.length; i++) {
			// Ids below 10 come from texture 0 in 6 rows, the others from texture 10 in 4 rows.
			// For example, id 12 is row 1 of 10, at y = src.y + 1 × (height / 4).
			final Texture src = TextureAtlas.INSTANCE.getTexture(ids[i] < 10 ? 0 : 10);
			final int rows = ids[i] < 10 ? 6 : 4, row = ids[i] < 10 ? ids[i] - 1 : ids[i] - 11;
			final Texture region = TextureAtlas.INSTANCE.getTexture(ids[i]);
			// A region shares its source's page and full width and differs only in its height and
			// y.
			assertSame(src.getPage(), region.getPage());
			assertEquals(src.getWidth(), region.getWidth());
			assertEquals(src.getHeight() / rows, region.getHeight());
			assertEquals(src.getTextureX(), region.getTextureX());
			assertEquals(src.getTextureY() + row * (src.getHeight() / rows), region.getTextureY());
		}

		// Unloading must release every page the atlas loaded.
		TextureAtlas.INSTANCE.unloadTextures(manager);
		assertEquals(0, manager.getLoadedCount());
	}

	@Test
	public void aCopiedAssetSourceReadsThroughTheSameDecorator() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4x2 PNG built in memory stands in for whatever the decorator is given.
		Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The decorator turns the level list into a picture: the plain bytes are none.
		final TextureSource source = new AssetTextureSource(context, "levels/level_list.def",
				in -> new ByteArrayInputStream(png.toByteArray()));
		// Only the in-memory PNG can give a width of 4, so the clone's size and its bitmap both
		// show that it reads through the lambda.
		final TextureSource copy = (TextureSource) ((AssetTextureSource) source).clone();
		assertEquals(4, copy.getWidth());
		assertEquals(4, copy.loadBitmap().getWidth());
	}
}
