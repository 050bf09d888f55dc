/*
 * Builds one list row out of child sprites and labels laid out at fixed offsets inside the card.
 * setLevel and setRankAndScore only set tiles, values and two flags. drawVertices then draws the
 * children over the card picture, and it runs within the card's own transform, so all offsets move
 * and scale with the card. The coin and rank parts are drawn only when their flag is set.
 */
package screens;

import javax.microedition.khronos.opengles.GL10;

import game.TextureAtlas;
import game.ui.BlendedSprite;
import level2.LevelInfo;
import render.RenderState;
import sprite.Sprite;
import sprite.TiledSprite;
import text.ScoreLabel;
import text.TexFont;

/**
 * One row of the level list (texture 110): the level's number, its state (105: locked, open,
 * played), its stars (108), its best score, its rank on the score board and, for a level that
 * costs coins, the price (109). Parts are placed in the card's own, unscaled units.
 */
public final class LevelCard extends BlendedSprite {
	private final ScoreLabel numberLabel;
	private final TiledSprite status;
	private final TiledSprite[] stars = new TiledSprite[3];
	private final ScoreLabel scoreLabel;
	private final Sprite rankIcon;
	private final ScoreLabel rankLabel;
	private final Sprite coinIcon;
	private final ScoreLabel coinLabel;
	private boolean ranked;
	private boolean priced;

	public LevelCard(final TexFont font, final int number) {
		super(0, 0, TextureAtlas.INSTANCE.getTexture(110));
		// The level number is drawn at 0.8 scale with its origin at (8, 12), and it never changes
		// after construction.
		numberLabel = label(font, 0.8F, 8F, 12F);
		numberLabel.setValue(number);
		status = tiled(105, 40F, 6F);
		for (int i = 0; i < stars.length; i++) {
			// The three star tiles sit 32 units apart, at x 95, 127 and 159.
			stars[i] = tiled(108, 95F + 32F * i, 0F);
		}
		scoreLabel = label(font, 0.6F, 95F, 36F);
		coinIcon = new Sprite(200F, 8F, TextureAtlas.INSTANCE.getTexture(109));
		coinIcon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		coinLabel = label(font, 0.6F, 222F, 6F);
		rankIcon = new Sprite(200F, 36F, TextureAtlas.INSTANCE.getTexture(106));
		// Half size, scaled about its own origin, so the icon keeps its corner at (200, 36) and
		// ends at about x 200 plus half its width.
		rankIcon.setScale(0.5F);
		rankIcon.setScaleCenter(0F, 0F);
		rankIcon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		rankLabel = label(font, 0.6F, 262F, 36F);
	}

	/**
	 * Scaling about 0, 0 keeps the given position on the label's origin corner, whatever the
	 * scale.
	 */
	private static ScoreLabel label(final TexFont font, final float scale, final float x, final float y) {
		final ScoreLabel label = new ScoreLabel(font);
		label.setScaleCenter(0F, 0F);
		label.setScale(scale);
		label.setPosition(x, y);
		return label;
	}

	/**
	 * Uses ordinary alpha blending, so the transparent parts of a tile show the card beneath.
	 */
	private static TiledSprite tiled(final int id, final float x, final float y) {
		final TiledSprite sprite = new TiledSprite(x, y, TextureAtlas.INSTANCE.getTiledTexture(id));
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sprite;
	}

	/**
	 * Shows the level's state, stars (gold), best score (silver), rank and price.
	 */
	public final void setLevel(final LevelInfo info) {
		// A level counts as played once it has any star or any best score.
		final boolean played = info.getGoldCount() > 0 || info.getSilverCount() > 0;
		// Locked wins over everything else. For example, an open level with 0 stars and best score
		// 1200 gets tile 2, and an open, unplayed one gets tile 1.
		status.setTileIndex(!info.isUnlocked() ? 0 : played ? 2 : 1);
		for (int i = 0; i < stars.length; i++) {
			// For 2 gold, stars 0 and 1 show tile 1 (won) and star 2 shows tile 0.
			stars[i].setTileIndex(i < info.getGoldCount() ? 1 : 0);
		}
		setRankAndScore(info.getRank(), info.getSilverCount());
		// The value is set even when it is 0, but priced then keeps the coin icon and label from
		// being drawn.
		priced = info.getCoins() > 0;
		coinLabel.setValue(info.getCoins());
	}

	/**
	 * Shows the level's rank (none unless it is above 0) and its score.
	 */
	public final void setRankAndScore(final int rank, final int score) {
		ranked = rank > 0;
		rankLabel.setValue(rank);
		scoreLabel.setValue(score);
	}

	@Override
	protected final void drawVertices(final GL10 gl, final RenderState state) {
		// The card picture is drawn first so that every part lands on top of it.
		super.drawVertices(gl, state);
		numberLabel.draw(gl, state);
		status.draw(gl, state);
		for (int i = 0; i < stars.length; i++) {
			stars[i].draw(gl, state);
		}
		scoreLabel.draw(gl, state);
		if (priced) {
			coinIcon.draw(gl, state);
			coinLabel.draw(gl, state);
		}
		if (ranked) {
			rankIcon.draw(gl, state);
			rankLabel.draw(gl, state);
		}
	}
}
