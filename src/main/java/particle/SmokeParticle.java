package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_speed_up item: catching it gives faster balls. */
public final class SmokeParticle extends ItemParticle {
	public SmokeParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(241));
	}

	@Override
	protected void give() {
		GameBoard.instance.speedUpBalls(this);
	}
}
