/*
 * An item that, when caught, switches the board instance to its second kind of ball, passing
 * itself.
 */
package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_power_I item: catching it gives power I blasts for the plain balls. */
public final class FogParticle extends ItemParticle {
	public FogParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(246));
	}

	@Override
	protected void give() {
		GameBoard.instance.useKindTwoBalls(this);
	}
}
