/*
 * A sprite button that feeds its touches to a TapTracker whose task is ClickTask. refresh resets
 * the tracker and picks the first loaded suggestion with status 0 that is not this game, building
 * a centred icon for it. onDraw draws that icon with the button's transform. ClickTask calls the
 * subclass's onClick, then, if a suggestion was picked, posts open to the UI thread.
 */
package app.update;

import app.browser.Browser;

import com.valberia.appext.activity.BaseGameApp;

import game.ui.BlendedSprite;

import input.TouchEvent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import screens.TapTracker;

import sprite.Sprite;

import texture.Texture;

/**
 * The game-icon button (texture 114) of the main menu and the level select. Once the suggestions
 * have loaded (refresh), it shows the first suggested game not installed in its frame; a tap
 * calls onClick, then opens that game's market page or download, as the quit dialog's cards do.
 */
public abstract class UpdateItem extends BlendedSprite {
	private final TapTracker tap = new TapTracker(new ClickTask(this));
	/** The suggested game shown, or null while there is none. */
	private SuggestionItem suggestion;
	private Sprite icon;

	public UpdateItem(final Texture texture) {
		super(0, 0, texture);
	}

	/** Runs on a tap of the button. */
	public abstract void onClick();

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		return tap.onTouch(e);
	}

	/** Puts the button back at rest and shows the first suggested game not installed. */
	public void refresh() {
		tap.reset();
		final List items = SuggestionLoader.instance.getItems();
		for (int i = 0; i < items.size(); i++) {
			final SuggestionItem s = (SuggestionItem) items.get(i);
			// Only entries with status 0 qualify, and the id check keeps this game from suggesting
			// itself.
			if (s.status == 0 && s.info.id != UpdateChecker.instance.appId) {
				icon = new Sprite(0, 0, s.iconTexture);
				// The icon is centred in the button's own coordinates; onDraw applies the button's
				// transform before drawing it.
				icon.setPosition((getWidth() - icon.getWidth()) / 2,
						(getHeight() - icon.getHeight()) / 2);
				suggestion = s;
				// The first match wins and ends the search.
				return;
			}
		}
	}

	@Override
	protected void onDraw(final GL10 gl, final RenderState state) {
		super.onDraw(gl, state);
		if (icon != null) {
			// The push and pop keep the button's transform from carrying over to whatever is drawn
			// next.
			gl.glPushMatrix();
			applyTransformations(gl);
			icon.draw(gl, state);
			gl.glPopMatrix();
		}
	}

	/** Opens the shown game on the UI thread: its market page, or else its download. */
	private void open() {
		final AppInfo info = suggestion.info;
		if (info.downloadType == 1 && UpdateChecker.hasMarketApp()) {
			Browser.openUrl(info.marketUrl);
		} else {
			// Unlike SuggestionDownloadTask, this passes info.name to downloadApk, not the package
			// name.
			UpdateChecker.instance.downloadApk(info.downloadUrl, BaseGameApp.instance, info.name);
		}
	}

	/** The tap task of an UpdateItem: its onClick, then the shown game. */
	private static final class ClickTask implements Runnable {
		private final UpdateItem item;

		ClickTask(final UpdateItem item) {
			this.item = item;
		}

		@Override
		public void run() {
			item.onClick();
			// With no suggestion picked, only onClick runs.
			if (item.suggestion != null) {
				BaseGameApp.instance.runOnUiThread(item::open);
			}
		}
	}
}
