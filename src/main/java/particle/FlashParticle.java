/*
 * An item that, when caught, switches the board instance to its third kind of ball, passing
 * itself.
 */
package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_power_II item: catching it gives power II blasts for the plain balls. */
public final class FlashParticle extends ItemParticle {
	public FlashParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(247));
	}

	@Override
	protected void give() {
		GameBoard.instance.useKindThreeBalls(this);
	}
}
