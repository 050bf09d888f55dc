package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_speed_down item: catching it gives slower balls. */
public final class SparkleParticle extends ItemParticle {
	public SparkleParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(242));
	}

	@Override
	protected void give() {
		GameBoard.instance.slowDownBalls(this);
	}
}
