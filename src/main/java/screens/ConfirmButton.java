/*
 * Turns touches on a one-picture sprite into taps. Every touch goes to a TapTracker built around
 * the task, which runs the task once per press-then-release and reports the touch as handled
 * unless the button is disabled.
 */
package screens;

import game.ui.BlendedSprite;

import input.TouchEvent;

import texture.Texture;

/**
 * A button of one picture that runs its task when it is tapped: pressed and released on it.
 * <p>
 * The int and boolean that every caller passes are kept as given; nothing in the code tells what
 * they mean, and the button does nothing with them.
 */
public class ConfirmButton extends BlendedSprite {
	private final TapTracker tap;

	public ConfirmButton(final float x, final float y, final Texture texture, final int n,
			final boolean b, final Runnable task) {
		super(x, y, texture);
		tap = new TapTracker(task);
	}

	public ConfirmButton(final float x, final float y, final Texture texture, final int n,
			final Runnable task) {
		this(x, y, texture, n, false, task);
	}

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		// The answer is the tracker's: false only while disabled, so that touch stays unhandled
		// here.
		return tap.onTouch(e);
	}

	/** A disabled button handles no touch and runs nothing. */
	public void setEnabled(final boolean enabled) {
		tap.setEnabled(enabled);
	}

	/** Puts the button back at rest, dropping a press not yet released (each time it is shown). */
	public void refresh() {
		tap.reset();
	}
}
