/*
 * An item that, once caught, asks the board's single instance to add a shot, passing itself.
 */
package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_life item: catching it gives one more ball. */
public final class BubbleParticle extends ItemParticle {
	public BubbleParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(238));
	}

	@Override
	protected void give() {
		GameBoard.instance.addShot(this);
	}
}
