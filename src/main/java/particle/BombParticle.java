/*
 * An item whose give passes the board its coin count along with the item itself; the count is
 * fixed at construction.
 */
package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_coin item worth a few coins: catching it gives its coins, one every 0.1 s. */
public final class BombParticle extends ItemParticle {
	private final int coins;

	public BombParticle(final float cx, final float cy, final int coins) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(212));
		this.coins = coins;
	}

	@Override
	protected void give() {
		GameBoard.instance.awardBonuses(this, coins);
	}
}
