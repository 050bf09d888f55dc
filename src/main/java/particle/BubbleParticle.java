package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_life item: catching it gives one more ball. */
public final class BubbleParticle extends Particle {
	public BubbleParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(238),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(238).getWidth(),
						TextureAtlas.INSTANCE.getTexture(238).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.addShot(this);
		SoundBank.INSTANCE.play(7);
	}
}
