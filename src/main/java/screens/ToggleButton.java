/*
 * Gives a two-tile sprite the same tap handling as ConfirmButton through its own TapTracker. The
 * button never changes its tile by itself, so the shown state is only what setState was last
 * given.
 */
package screens;

import game.ui.BlendedTileSprite;

import input.TouchEvent;

import texture.TiledTexture;

/**
 * A switch button of a two-tile texture (the music and sound switches): state 0 (on) shows the
 * first tile, state 1 (off) the second. A tap runs its task, which flips the switch and sets the
 * state.
 * <p>
 * As with ConfirmButton, the two ints and the boolean are kept as given and not used.
 */
public class ToggleButton extends BlendedTileSprite {
	private final TapTracker tap;

	public ToggleButton(final float x, final float y, final TiledTexture texture, final int n,
			final int m, final boolean b, final Runnable task) {
		super(x, y, texture);
		tap = new TapTracker(task);
	}

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		return tap.onTouch(e);
	}

	/** 0 = on, 1 = off: shows that tile. */
	public void setState(final int state) {
		// The index is not checked, so a value past the texture's tile count fails when the sprite
		// is next drawn.
		setTileIndex(state);
	}

	/** Puts the button back at rest, dropping a press not yet released. */
	public void refresh() {
		tap.reset();
	}
}
