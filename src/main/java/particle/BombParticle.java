package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

/** The falling item_coin item worth a few coins: catching it gives its coins, one every 0.1 s. */
public final class BombParticle extends Particle {
	private final int coins;

	public BombParticle(final float cx, final float cy, final int coins) {
		super(cx, cy, TextureAtlas.INSTANCE.getTexture(212),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(212).getWidth(),
						TextureAtlas.INSTANCE.getTexture(212).getHeight()));
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(770, 771);
		this.coins = coins;
	}

	@Override
	public void collect() {
		GameBoard.instance.removeEffect(this);
		GameBoard.instance.awardBonuses(this, coins);
		SoundBank.INSTANCE.play(7);
	}
}
