/*
 * Update menu item on the main menu; a click only plays sound 2, and the stored screen is not
 * used.
 */
package game2;

import texture.Texture;
import app.update.UpdateItem;
import game.SoundBank;

final class MenuItem extends UpdateItem {
	private GameScreen screen;

	MenuItem(GameScreen screen, Texture updateButtonImage) {
		super(updateButtonImage);
		this.screen = screen;
	}

	@Override
	public final void onClick() {
		SoundBank.INSTANCE.play(2);
	}
}
