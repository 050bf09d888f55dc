package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_time item: catching it gives 20 more seconds. */
public final class DropParticle extends Particle {
	public DropParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(243),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(243).getWidth(),
						TextureAtlas.INSTANCE.getTexture(243).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.addTimeBonus(this);
		SoundBank.INSTANCE.play(7);
	}
}
