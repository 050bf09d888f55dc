/*
 * Ice shape of one level. The level bitmap becomes both a texture drawn as a single sprite and a
 * grid of 32-pixel IceTile cells that count ice pixels. addShape clears a blast's pixels through
 * IceShapeUtils, updates the tiles and lowers remainingIce, which getProgress and toRatio measure
 * against totalIce. collideWithBall sweeps the ball's last move against tiles that still hold ice.
 * Three drop sprites cycle between random waits and a spawn effect on random ice tiles through
 * IceAttachListener, DropStartListener and DropLandListener, which share dropEffects.
 */
package com.valberia.icebreaker2.iceshape;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.valberia.icebreaker2.GameApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import game.TextureAtlas;

import action.AlphaAction;
import action.CallbackAction;
import action.FadeAction;
import action.LoopAction;
import action.MoveAction;
import action.RotateAction;
import action.ScaleAction;
import action.SequenceAction;
import action.SpawnAction;

import ball.Ball;

import level.BitmapSource;

import effects.EffectCache;
import effects.EffectFrame;

import game.ui.ContainerEntity;

import geometry.Circle;
import geometry.Intersection;

import gl.GLHelper;

import app.gl.TextureBuffer;

import render.RenderState;

import sprite.WallSprite;

import sprite.Sprite;

import texture.Texture;
import texture.TextureFactory;
import app.gl.TextureFormat;

public final class IceShapeScene extends ContainerEntity {
	/*
	 * ============================================================================
	 * FIELDS
	 * ============================================================================
	 */
	static Random random = new Random();
	private TextureBuffer texture = null;
	private Texture textureRegion = null;
	/**
	 * True while texture and textureRegion are loaded; releaseTexture checks it, so a second
	 * release does nothing.
	 */
	private boolean textureLoaded = false;

	private Sprite iceSprite = null;
	private Sprite bombSprite = null;
	/**
	 * Blast sprites that are drawn; only resumeTiles fills this list.
	 */
	private List droppedSprites = new ArrayList();
	/**
	 * Blast sprites from addShape that are not drawn until resumeTiles moves them over.
	 */
	private List pendingSprites = new ArrayList();

	/**
	 * Ice pixels still present; it starts at totalIce and drops by each blast's cleared count.
	 */
	private int remainingIce = 0;

	private final Sprite[] dropSprites = new Sprite[3];
	/**
	 * Package-visible so DropLandListener can reset and re-add a drop's effect by its index.
	 */
	final SpawnAction[] dropEffects = new SpawnAction[3];

	private final Bitmap levelBitmap;

	private final int tileSize;
	private final int rows;
	private final int columns;

	private final IceTile[][] tiles;
	private final int totalIce;

	private WallSprite waterTile;

	/*
	 * ============================================================================
	 * PRIVATE METHODS
	 * ============================================================================
	 */
	// Moves the sprite onto a random non-empty tile.
	boolean placeOnRandomTile(final Sprite sprite) {
		// Only tiles that still hold ice are candidates; with 3 such tiles, nextInt(3) picks one
		// of them uniformly.
		final List availableTiles = new ArrayList();
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				final IceTile tile = tiles[i][j];
				if (!tile.isEmpty()) {
					availableTiles.add(tile);
				}
			}
		}

		if (!availableTiles.isEmpty()) {
			final int index = random.nextInt(availableTiles.size());
			final IceTile tile = (IceTile) availableTiles
					.get(index);

			final Point point = tile.getCenter();
			// Centres the sprite on the tile: a 40 by 40 sprite on a tile centred at (48, 80) goes
			// to (28, 60).
			sprite.setPosition(point.x - sprite.getWidth() / 2, point.y
					- sprite.getHeight() / 2);
			return true;
		}

		// With no ice left the sprite keeps its position and callers skip restarting its effect.
		return false;
	}

	private void releaseTexture() {
		if (textureLoaded) {
			textureRegion.release();
			GameApp.instance.getEngine().getTextureManager()
					.unload(texture);
			texture = null;
			textureRegion = null;
			textureLoaded = false;
		}
	}

	/**
	 * Builds the three drop sprites from atlas texture 6, each with one spawn effect that combines
	 * a scale up and back down, a fade, wait and alpha step, and a 0 to 360 rotation.
	 */
	private void createDrops() {
		final Texture dropEffectTexture = TextureAtlas.INSTANCE.getTexture(6);

		for (int i = 0; i < dropSprites.length; ++i) {
			final Sprite sprite = new Sprite(0, 0,
					dropEffectTexture, TextureAtlas.INSTANCE
							.createRegion(dropEffectTexture.getWidth(),
									dropEffectTexture.getHeight()));

			sprite.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);

			// start invisible
			sprite.setAlpha(0.0F);
			sprite.setScale(0.0F);

			// DropStartListener is handed to the effect; when it fires, it hides the sprite and
			// schedules the next landing.
			final SpawnAction effect = new SpawnAction(new DropStartListener(this, sprite, i),
					new SequenceAction(new ScaleAction(1.0F, 0, 1.5f), new ScaleAction(1.0F, 1.5f, 0)),
					new SequenceAction(new FadeAction(0.25F),
							new CallbackAction(1.5f), new AlphaAction(0.25F)),

					new SequenceAction(new RotateAction(2.0f, 0, 360)));
			// The first start waits a random 0 to 10 before IceAttachListener adds the effect;
			// with no ice tile the drop never starts.
			if (placeOnRandomTile(sprite)) {
				sprite.addAction(new CallbackAction(10.0F * random.nextFloat(),
						new IceAttachListener(this, sprite, effect)));
			}

			// Stored even when unplaced, so onUpdate and drawContent tick and draw every slot.
			dropSprites[i] = sprite;
			dropEffects[i] = effect;
		}
	}

	/*
	 * ============================================================================
	 * PUBLIC METHODS
	 * ============================================================================
	 */
	public final float toRatio(final int score) {
		// Fraction of the original ice a score stands for; 250 of 1000 gives 0.25, and a totalIce
		// of 0 makes the float division give NaN or infinity.
		return score * 1.0f / totalIce;
	}

	public final int addShape(final int shapeId, final float x, final float y,
			final boolean right) {
		// The blast sprite is centred on (x, y); a 64-wide texture at x 100 starts at 68.
		final EffectFrame effect = EffectCache.instance
				.getEffect(shapeId);

		final Sprite sprite = new Sprite(x
				- effect.texture.getWidth() / 2,
				y - effect.texture.getHeight() / 2,
				effect.texture, TextureAtlas.INSTANCE.createRegion(effect.texture.getWidth(),
						effect.texture.getHeight()));

		sprite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Random whole-degree rotation from 0 to 359.
		sprite.setRotation(random.nextInt(360));

		// Held back until resumeTiles, so it is not drawn at once.
		pendingSprites.add(sprite);

		// Clears the blast's pixels from levelBitmap and updates the tiles; x and y are truncated
		// to whole pixels.
		final int lost = IceShapeUtils
				.addBombArea((int) x, (int) y, tileSize, effect.bitmap, this.levelBitmap, tiles);

		remainingIce -= lost;

		return lost;
	}

	public final boolean collideWithBall(final Ball ball) {
		final float vx = ball.getX() - ball.getLastX();
		final float vy = ball.getY() - ball.getLastY();
		// Splits the move into steps of about 15 pixels or less: a 40-pixel move gives N =
		// (int)(2.67 + 1) = 3, and a ball that has not moved gives N = 1.
		final int N = (int) ((float) Math.sqrt(vx * vx + vy * vy) / 15.0F + 1.0F);

		final float dx = vx / N;
		final float dy = vy / N;

		for (int i = 0; i < N; ++i) {
			// Samples run from the last position up to, but not including, the current one, and
			// each sample is taken at the ball's centre.
			final float xC = ball.getLastX() + i * dx + ball.getWidth() / 2;
			final float yC = ball.getLastY() + i * dy + ball.getHeight() / 2;

			// Moved into the scene's own coordinates.
			final Circle bc = new Circle(xC - this.x, yC - this.y, ball.getRadius());

			for (int m = 0; m < rows; ++m) {
				for (int n = 0; n < columns; ++n) {
					final IceTile tile = tiles[m][n];
					if (tile.isEmpty()) {
						continue;
					}

					// A cheap bounds test runs before the tile's own collision check.
					if (!Intersection.intersects(bc, tile.getBounds())) {
						continue;
					}

					if (tile.collides(bc)) {
						// The ball is put back at the first sample that hits, so it stops at the
						// ice rather than inside it.
						ball.setPosition(xC - ball.getWidth() / 2,
								yC - ball.getHeight() / 2);
						return true;
					}
				}
			}
		}

		return false;
	}

	/*
	 * ============================================================================
	 * constructor - CONSTRUCT AND RELEATED VARIABLES
	 * ============================================================================
	 */
	public IceShapeScene(final Bitmap levelBitmap, final int tileSize) {
		super(0, 0, levelBitmap.getWidth(), levelBitmap.getHeight());

		this.levelBitmap = levelBitmap;
		// Tiles are always 32 pixels.
		this.tileSize = 32;

		// Rounds up so a partial last row still gets a tile: a height of 100 gives 3 + 1 = 4 rows.
		rows = levelBitmap.getHeight() / this.tileSize
				+ (levelBitmap.getHeight() % this.tileSize == 0 ? 0 : 1);
		columns = levelBitmap.getWidth() / this.tileSize
				+ (levelBitmap.getWidth() % this.tileSize == 0 ? 0 : 1);

		// / Load textures ///////////////////////////////////////////////////////////////////////
		releaseTexture();

		// The texture is built from an ARGB_8888 copy, so later pixel edits to levelBitmap do not
		// reach its source.
		final BitmapSource bitmapSource = new BitmapSource(levelBitmap
				.copy(Bitmap.Config.ARGB_8888, false));
		texture = TextureFactory.createForSource(bitmapSource,
				TextureFormat.DEFAULT);
		textureRegion = TextureFactory.createFromSource(texture, bitmapSource, 0, 0);
		// Needs GameApp.instance and its engine to exist already.
		GameApp.instance.getEngine().getTextureManager()
				.load(texture);
		textureLoaded = true;
		// ////////////////////////////////////////////////////////////////////////////////////////

		iceSprite = new Sprite(0, 0,
				textureRegion, TextureAtlas.INSTANCE.createRegion(textureRegion.getWidth(),
						textureRegion.getHeight()));

		// initShapeMask fills one value per tile in row-major order and returns the total ice;
		// the loop below reads it as i * columns + j.
		final int[] shapeMask = new int[rows * columns];
		totalIce = IceShapeUtils
				.initShapeMask(this.tileSize, levelBitmap, rows, columns,
						shapeMask);
		tiles = new IceTile[rows][columns];

		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				tiles[i][j] = new IceTile(i, j, this.tileSize,
						levelBitmap, shapeMask[i
								* columns
								+ j]);
			}
		}

		// Nothing has been cleared yet, so getProgress starts at 0.
		remainingIce = totalIce;

		final Texture bombTexture = TextureAtlas.INSTANCE
				.getTexture(199);

		bombSprite = new Sprite(0, 0,
				bombTexture, TextureAtlas.INSTANCE.createRegion(bombTexture.getWidth(),
						bombTexture.getHeight()));
		bombSprite.setRotationCenter(300, 1.0f);

		bombSprite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		bombSprite.setRotation(-45);

		// Repeats forever: a move of length 1.5, then a wait of 10.
		bombSprite.addAction(new LoopAction(new SequenceAction(new MoveAction(1.5f, 0,
				980), new CallbackAction(10f))));

		final Texture waterTexture = TextureAtlas.INSTANCE.getTexture(190);

		waterTile = new WallSprite(0, 0, waterTexture.getWidth(),
				waterTexture.getHeight(), TextureAtlas.INSTANCE.createRegion(waterTexture.getWidth(),
						waterTexture.getHeight()));

		waterTile.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		waterTile.setColor(0, 0, 0, 0.01F);

		// Drops are created last because placeOnRandomTile needs the tiles built above.
		createDrops();
	}

	/*
	 * ============================================================================
	 * ENGINE METHODS
	 * ============================================================================
	 */
	@Override
	protected final void onUpdate(final float delta) {
		// Only the bomb and the drop sprites advance here; their actions drive the bomb's motion
		// and the drop cycle.
		bombSprite.tick(delta);
		for (int i = 0; i < dropSprites.length; ++i) {
			dropSprites[i].tick(delta);
		}
	}

	@Override
	protected final void drawContent(GL10 pGL, final RenderState camera) {
		// Fragments with alpha below 0.01 are discarded, so cleared ice writes no depth.
		pGL.glEnable(GL10.GL_ALPHA_TEST);
		pGL.glAlphaFunc(GL10.GL_GEQUAL, 0.01f);

		pGL.glClearDepthf(1.0f);
		pGL.glDepthFunc(GL10.GL_LEQUAL);

		GLHelper.enableDepthTest(pGL);

		// Depth is cleared to 1.0 each frame, so this frame's drawing is tested only against
		// itself.
		pGL.glClear(GL10.GL_DEPTH_BUFFER_BIT);

		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				tiles[i][j].draw(pGL, camera);
			}
		}

		// draw water///////////////////////////////////////////////////////////////////////
		pGL.glPushMatrix();

		// Four copies of the water tile go around the ice: above it, below it, to its left and to
		// its right.
		pGL.glTranslatef(0, iceSprite.getY()
				- waterTile.getHeight(), 0);
		waterTile.draw(pGL, camera);
		pGL.glPopMatrix();

		pGL.glPushMatrix();
		pGL.glTranslatef(0, iceSprite.getHeight(), 0);
		waterTile.draw(pGL, camera);
		pGL.glPopMatrix();

		pGL.glPushMatrix();
		pGL.glTranslatef(iceSprite.getX()
				- waterTile.getWidth(), 0, 0);
		waterTile.draw(pGL, camera);
		pGL.glPopMatrix();

		pGL.glPushMatrix();
		pGL.glTranslatef(iceSprite.getX()
				+ iceSprite.getWidth(), 0, 0);
		waterTile.draw(pGL, camera);
		pGL.glPopMatrix();

		/////////////////////////////////////////////////////////////////////////////
		pGL.glPushMatrix();

		// The ice, the dropped blasts and the bomb are drawn with a z offset of -0.5.
		pGL.glTranslatef(0, 0, -0.5f);
		iceSprite.draw(pGL, camera);

		for (int i = 0; i < droppedSprites.size(); ++i) {
			((Sprite) this.droppedSprites.get(i)).draw(pGL,
					camera);
		}

		bombSprite.draw(pGL, camera);
		pGL.glPopMatrix();

		////////////////////////////////////////////////////////////////////////////
		pGL.glDisable(GL10.GL_ALPHA_TEST);

		// Depth testing is off for the drops, so they draw over everything drawn before them.
		GLHelper.disableDepthTest(pGL);

		for (int i = 0; i < dropSprites.length; ++i) {
			dropSprites[i].draw(pGL, camera);
		}
	}

	public final float getProgress() {
		// Fraction cleared: a totalIce of 1000 with 250 left gives 0.75.
		return (totalIce - remainingIce) * 1.0f / totalIce;
	}

	/**
	 * Only tiles that a blast has changed are paused.
	 */
	public final void pauseTiles() {
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				final IceTile tile = tiles[i][j];
				if (tile.isChanged()) {
					tile.pause();
				}
			}
		}
	}

	public final void resumeTiles() {
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				final IceTile tile = tiles[i][j];
				if (tile.isChanged()) {
					tile.resume();
				}
			}
		}

		// Blasts added since the last resume become visible here; pending is emptied so each one
		// moves only once.
		droppedSprites.addAll(pendingSprites);
		pendingSprites.clear();
	}

	public final void reset() {
		// Frees the level texture and every tile; the scene is not rebuilt here.
		releaseTexture();

		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				tiles[i][j].release();
			}
		}
	}
}
