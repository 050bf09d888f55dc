package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_3_ball item: catching it gives three balls out of one flying ball. */
public final class DustParticle extends Particle {
	public DustParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(245),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(245).getWidth(),
						TextureAtlas.INSTANCE.getTexture(245).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.splitBall(this);
		SoundBank.INSTANCE.play(7);
	}
}
