package app.update;

import game.ui.BlendedSprite;

import input.TouchEvent;

import screens.TapTracker;

import texture.Texture;

/**
 * The game-icon button (texture 114) of the main menu and the level select: a tap calls onClick.
 */
public abstract class UpdateItem extends BlendedSprite {
	private final TapTracker tap = new TapTracker(new ClickTask(this));

	public UpdateItem(final Texture texture) {
		super(0, 0, texture);
	}

	/** Runs on a tap of the button. */
	public abstract void onClick();

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		return tap.onTouch(e);
	}

	/** Puts the button back at rest, dropping a press not yet released. */
	public void refresh() {
		tap.reset();
	}

	/** The tap task of an UpdateItem: its onClick. */
	private static final class ClickTask implements Runnable {
		private final UpdateItem item;

		ClickTask(final UpdateItem item) {
			this.item = item;
		}

		@Override
		public void run() {
			item.onClick();
		}
	}
}
