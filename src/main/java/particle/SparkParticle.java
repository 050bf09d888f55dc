package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_board_minus item: catching it gives a shorter launcher. */
public final class SparkParticle extends Particle {
	public SparkParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(240),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(240).getWidth(),
						TextureAtlas.INSTANCE.getTexture(240).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.shrinkLauncher(this);
		SoundBank.INSTANCE.play(7);
	}
}
