/*
 * A panel sprite that, at construction, builds its own picture and two buttons, places them and
 * adds all of them to the owner's last layer, then starts hidden. show makes everything visible
 * and registers the two buttons as touchables. hide reverses that and calls owner.enableButtons.
 * Each button runs a DialogCloseTask: the first carries the given task, the second carries none.
 */
package app.screens;

import game.ui.BlendedSprite;

import screens.ConfirmButton;

import texture.Texture;

/**
 * A dialog over the level result (the rate offer, the suggested game): a panel with a picture
 * and two buttons. While it is up the result's own buttons take no touch; either button closes
 * it, and the first one then runs its task.
 */
final class ResultDialog extends BlendedSprite {
	private final GameScreen owner;
	private final BlendedSprite picture;
	private final ConfirmButton okButton;
	private final ConfirmButton closeButton;

	ResultDialog(final GameScreen owner, final Texture panel, final Texture picture,
			final Texture ok, final Texture close, final Runnable task) {
		super(0, 0, panel);
		this.owner = owner;
		// The picture is optional: a null texture leaves this field null, and every later use
		// checks for that.
		this.picture = picture == null ? null : new BlendedSprite(0, 0, picture);
		okButton = new ConfirmButton(0, 0, ok, 3, false, new DialogCloseTask(this, task));
		closeButton = new ConfirmButton(0, 0, close, 2, false, new DialogCloseTask(this, null));
		// The panel is centred across the viewport and vertically within the band below the
		// owner's top offset.
		setPosition((owner.viewport.getWidth() - getWidth()) / 2,
				(owner.getBottomY() - getHeight()) / 2 + owner.getTopOffset());
		// The buttons share a row near the panel's bottom edge, with three equal gaps.
		final float gap = (getWidth() - okButton.getWidth() - closeButton.getWidth()) / 3;
		// The row's top edge sits 1.4 button heights above the panel's bottom edge.
		final float y = getY() + getHeight() - 1.4f * okButton.getHeight();
		// Example: a 400-wide panel with two 100-wide buttons gives gaps of 200/3 ≈ 66.7. Ok then
		// starts 66.7 and close starts 233.3 from the panel's left edge.
		okButton.setPosition(getX() + gap, y);
		closeButton.setPosition(getX() + 2 * gap + okButton.getWidth(), y);
		owner.scene.getLastLayer().addEntity(this);
		if (this.picture != null) {
			// The picture is centred horizontally and centred vertically in the panel's space
			// above the button row.
			this.picture.setPosition(getX() + (getWidth() - this.picture.getWidth()) / 2,
					getY() + (y - getY() - this.picture.getHeight()) / 2);
			owner.scene.getLastLayer().addEntity(this.picture);
		}
		owner.scene.getLastLayer().addEntity(okButton);
		owner.scene.getLastLayer().addEntity(closeButton);
		// Ending construction with hide also calls owner.enableButtons, so building a dialog
		// leaves the touches with the result's buttons.
		hide();
	}

	/** Puts the dialog up and hands it the touches. */
	void show() {
		setShown(true);
		okButton.refresh();
		closeButton.refresh();
		owner.scene.addTouchable(okButton);
		owner.scene.addTouchable(closeButton);
	}

	/** Takes the dialog down and gives the touches back to the result's buttons. */
	void hide() {
		setShown(false);
		owner.scene.removeTouchable(okButton);
		owner.scene.removeTouchable(closeButton);
		owner.enableButtons();
	}

	private void setShown(final boolean shown) {
		setVisible(shown);
		if (picture != null) {
			picture.setVisible(shown);
		}
		okButton.setVisible(shown);
		closeButton.setVisible(shown);
	}
}
