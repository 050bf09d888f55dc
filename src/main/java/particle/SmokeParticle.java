package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_speed_up item: catching it gives faster balls. */
public final class SmokeParticle extends Particle {
	public SmokeParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(241),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(241).getWidth(),
						TextureAtlas.INSTANCE.getTexture(241).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.speedUpBalls(this);
		SoundBank.INSTANCE.play(7);
	}
}
