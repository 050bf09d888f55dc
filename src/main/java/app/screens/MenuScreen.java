/*
 * The level-failed menu. setUp builds the title and the three buttons once. setRetryShown and
 * setSkipShown must be called before the screen is shown, because onShow reads them to decide
 * which buttons are visible. onShow then lays the visible buttons out in a centred column below
 * the title and fades each one in. Back and Quit both run LevelResetTask.
 */
package app.screens;

import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import action.FadeAction;
import app.screen.Screen;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import render.RenderState;
import screens.ConfirmButton;
import sprite.Sprite;

/**
 * The "level failed" screen over a level: Retry (free levels only), Skip (the skip-level dialog)
 * and Quit (back to the level select, as Back does).
 */
public final class MenuScreen extends BaseScreen {
	private Sprite title;
	private ConfirmButton retryButton;
	private ConfirmButton skipButton;
	private ConfirmButton quitButton;
	/**
	 * Both flags default to true, so all three buttons show unless a caller turns one off before
	 * onShow.
	 */
	private boolean retryShown = true;
	private boolean skipShown = true;

	public MenuScreen(final Screen app, final RenderState viewport) {
		super(app, viewport);
	}

	@Override
	public void setUp() {
		title = new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(146));
		scene.getLastLayer().addEntity(title);
		retryButton = button(148, new NextLevelTask(this));
		skipButton = button(223, new SkipOfferTask(this));
		quitButton = button(147, new LevelResetTask(this));
	}

	/** Whether Retry is offered (free levels only). */
	public void setRetryShown(final boolean shown) {
		retryShown = shown;
	}

	/** Whether Skip is offered: there is a next level to skip to. */
	public void setSkipShown(final boolean shown) {
		skipShown = shown;
	}

	@Override
	public boolean onKey(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameApp.instance.runOnGameThread(new LevelResetTask(this));
			return true;
		}
		return super.onKey(keyCode, event);
	}

	@Override
	protected void onShow() {
		super.onShow();
		final float w = viewport.getWidth();
		// The title's top sits a fifth of the way down the area below the top offset.
		float y = getTopOffset() + 0.2f * getBottomY();
		title.setPosition((w - title.getWidth()) / 2, y);
		// The first button starts one button height below the title's bottom edge; retry's height
		// serves as that spacer even when retry is hidden.
		y += title.getHeight() + retryButton.getHeight();
		// All three buttons leave the touch list first, and only the visible ones are added back,
		// so a button hidden since an earlier showing takes no tap.
		scene.removeTouchable(retryButton);
		scene.removeTouchable(skipButton);
		scene.removeTouchable(quitButton);
		retryButton.setVisible(retryShown);
		skipButton.setVisible(skipShown);
		// The buttons stand in a column, 1.6 button heights apart; a button not shown leaves no gap.
		final ConfirmButton[] column = { retryButton, skipButton, quitButton };
		for (final ConfirmButton button : column) {
			if (!button.isVisible()) {
				continue;
			}
			button.setPosition((w - button.getWidth()) / 2, y);
			// For buttons of height h, neighbours are 0.6h apart. With skip hidden, quit moves up
			// into skip's slot directly under retry.
			y += 1.6f * button.getHeight();
			button.setAlpha(0);
			button.clearActions();
			button.refresh();
			button.addAction(new FadeAction(0.5f));
			scene.addTouchable(button);
		}
	}
}
