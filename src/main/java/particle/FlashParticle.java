package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_power_II item: catching it gives power II blasts for the plain balls. */
public final class FlashParticle extends Particle {
	public FlashParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(247),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(247).getWidth(),
						TextureAtlas.INSTANCE.getTexture(247).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.useKindThreeBalls(this);
		SoundBank.INSTANCE.play(7);
	}
}
