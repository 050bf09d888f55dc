package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_power_I item: catching it gives power I blasts for the plain balls. */
public final class FogParticle extends Particle {
	public FogParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(246),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(246).getWidth(),
						TextureAtlas.INSTANCE.getTexture(246).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.useKindTwoBalls(this);
		SoundBank.INSTANCE.play(7);
	}
}
