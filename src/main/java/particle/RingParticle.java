package particle;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_fireball item: catching it gives a fireball in place of a flying ball. */
public final class RingParticle extends ItemParticle {
	public RingParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(244));
	}

	@Override
	protected void give() {
		GameBoard.instance.spawnSpecialBall(this);
	}
}
