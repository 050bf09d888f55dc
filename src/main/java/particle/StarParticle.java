package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_board_add item: catching it gives a longer launcher. */
public final class StarParticle extends ItemParticle {
	public StarParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(239));
	}

	@Override
	protected void give() {
		GameBoard.instance.growLauncher(this);
	}
}
