/*
 * An item whose give calls the board's static time-bonus method rather than a method on the board
 * instance.
 */
package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_time item: catching it gives 20 more seconds. */
public final class DropParticle extends ItemParticle {
	public DropParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(243));
	}

	@Override
	protected void give() {
		GameBoard.addTimeBonus(this);
	}
}
