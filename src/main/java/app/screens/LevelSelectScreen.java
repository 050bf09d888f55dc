/*
 * Shows one help overlay centred in the play area and fades it in. A tap on it, or the back key,
 * runs an OverlayCloseTask that detaches this screen from its host. setUp builds and registers the
 * button once; reset replays the fade each time the overlay is brought back.
 */
package app.screens;

import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import action.FadeAction;
import app.screen.Screen;
import game.TextureAtlas;
import render.RenderState;
import screens.ConfirmButton;

/**
 * The help over the first level played (texture 270): a tap on it, the back button or Back
 * closes it and the level runs on.
 */
public final class LevelSelectScreen extends BaseScreen {
	private ConfirmButton help;

	public LevelSelectScreen(final Screen app, final RenderState viewport) {
		super(app, viewport);
	}

	@Override
	public void setUp() {
		help = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(270), 0, false,
				new OverlayCloseTask(this));
		// Centred across the viewport's width, and vertically within the band that starts at the
		// top offset and is getBottomY tall.
		help.setPosition((viewport.getWidth() - help.getWidth()) / 2,
				getTopOffset() + (getBottomY() - help.getHeight()) / 2);
		scene.getLastLayer().addEntity(help);
		scene.addTouchable(help);
	}

	/** Starts the help over: it fades in again. */
	public void reset() {
		// Alpha is zeroed and pending actions are dropped before the new fade, so a fade still
		// running from the last showing cannot run alongside this one.
		help.setAlpha(0);
		help.clearActions();
		help.refresh();
		help.addAction(new FadeAction(0.5f));
	}

	@Override
	public boolean onKey(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The close is posted to the game thread; returning true consumes Back, so super.onKey
			// never sees it.
			GameApp.instance.runOnGameThread(new OverlayCloseTask(this));
			return true;
		}
		return super.onKey(keyCode, event);
	}
}
