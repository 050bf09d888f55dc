package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_board_add item: catching it gives a longer launcher. */
public final class StarParticle extends Particle {
	public StarParticle(final float cx, final float cy) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(239),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(239).getWidth(),
						TextureAtlas.INSTANCE.getTexture(239).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.growLauncher(this);
		SoundBank.INSTANCE.play(7);
	}
}
