package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_board_minus item: catching it gives a shorter launcher. */
public final class SparkParticle extends ItemParticle {
	public SparkParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(240));
	}

	@Override
	protected void give() {
		GameBoard.instance.shrinkLauncher(this);
	}
}
