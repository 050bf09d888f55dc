package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_fireball item: catching it gives a fireball in place of a flying ball. */
public final class RingParticle extends Particle {
	public RingParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(244),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(244).getWidth(),
						TextureAtlas.INSTANCE.getTexture(244).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.spawnSpecialBall(this);
		SoundBank.INSTANCE.play(7);
	}
}
