/*
 * The base of the falling items: each subclass supplies only a texture and a give method, and this
 * class sizes, places, blends and collects the item.
 */
package particle;

import game.SoundBank;
import game.TextureAtlas;

import icebreaker.board.GameBoard;

import javax.microedition.khronos.opengles.GL10;

import texture.Texture;

/**
 * A falling item: its texture centred on the point it was dropped at, alpha-blended. Caught by the
 * launcher, it leaves the board, gives its effect and plays the pick-up sound.
 */
public abstract class ItemParticle extends Particle {
	protected ItemParticle(final float cx, final float cy, final Texture texture) {
		// Each item gets its own vertex region, sized to its texture.
		super(cx, cy, texture, TextureAtlas.INSTANCE.createRegion(texture.getWidth(),
				texture.getHeight()));
		// The superclass puts the top left corner at the point; shifting by half the size centres
		// the item there instead.
		setPosition(cx - width / 2, cy - height / 2);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public final void collect() {
		GameBoard.instance.removeEffect(this);
		give();
		SoundBank.INSTANCE.play(7);
	}

	/** The item's effect on the board. */
	protected abstract void give();
}
