/*
 * An item that, when caught, has the board instance split a ball, passing itself as the source.
 */
package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_3_ball item: catching it gives three balls out of one flying ball. */
public final class DustParticle extends ItemParticle {
	public DustParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(245));
	}

	@Override
	protected void give() {
		GameBoard.instance.splitBall(this);
	}
}
