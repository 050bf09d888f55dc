package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_speed_down item: catching it gives slower balls. */
public final class SparkleParticle extends Particle {
	public SparkleParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(242),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(242).getWidth(),
						TextureAtlas.INSTANCE.getTexture(242).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.slowDownBalls(this);
		SoundBank.INSTANCE.play(7);
	}
}
