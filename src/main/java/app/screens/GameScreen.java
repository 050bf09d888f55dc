/*
 * The result overlay for a passed level. setUp builds the title, three star slots, three
 * caption-and-number rows and the three buttons once, stacking them down the screen from a running
 * y. Before it is shown, showResult, setRetryShown and setContinueShown set what it displays, and
 * setLevelResult and showDialog may be called. onShow zeroes the labels, hides everything but the
 * title and starts the title fade, whose sequence listener carries on the intro. enableButtons
 * makes the offered buttons touchable.
 */
package app.screens;

import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import action.FadeAction;
import action.SequenceAction;
import app.rank.ScoreEntry;
import app.screen.Screen;
import app.update.SuggestionItem;
import game.ShopManager;
import game.SoundBank;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import game.ui.BlendedTileSprite;

import java.util.ArrayList;

import level2.LevelInfo;
import render.RenderState;
import scene.Bounds;
import screens.ConfirmButton;
import sprite.Sprite;
import text.ScoreLabel;

/**
 * The "level passed" result over a level: the score counts up, then the best score, then the
 * level's rank on the score board; the stars won fly in, then the Retry (free levels only),
 * Continue (when the next level is free) and Quit buttons fade in, and a dialog may follow
 * (ResumeListener).
 */
public final class GameScreen extends BaseScreen {
	private Sprite title;
	ScoreLabel scoreLabel;
	Sprite bestText;
	ScoreLabel bestLabel;
	Sprite rankText;
	ScoreLabel rankLabel;
	final Sprite[] stars = new Sprite[3];
	ConfirmButton retryButton;
	ConfirmButton continueButton;
	ConfirmButton quitButton;
	ResultDialog rateDialog;
	ResultDialog suggestionDialog;
	/** The score, the best score before it and the stars won, from showResult. */
	int score;
	int best;
	int starCount;
	/**
	 * Both start true: the buttons are offered unless told otherwise.
	 */
	private boolean retryShown = true;
	private boolean continueShown = true;

	public GameScreen(final Screen app, final RenderState viewport) {
		super(app, viewport);
	}

	@Override
	public void setUp() {
		final float scale = GameApp.scale;
		final float w = viewport.getWidth();
		title = add(new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(145)));
		// Centred horizontally, at 8% of the usable height below the top offset.
		title.setPosition((w - title.getWidth()) / 2, getTopOffset() + 0.08f * getBottomY());
		// Running y: each block adds its height plus a 12-unit gap scaled by GameApp.scale.
		float y = title.getY() + title.getHeight() + 12 * scale;
		for (int i = 0; i < stars.length; i++) {
			final BlendedTileSprite star = new BlendedTileSprite(0, 0,
					TextureAtlas.INSTANCE.getTiledTexture(108));
			// Three stars span 3.3 star widths, each 1.15 widths after the last. For example, w
			// 480 and width 100 put them at 75, 190 and 305, leaving 75 on each side.
			star.setPosition((w - 3.3f * star.getWidth()) / 2 + 1.15f * i * star.getWidth(), y);
			// StarSpawnTask shrinks each star won onto its place, about its centre.
			star.setScaleCenter(star.getWidth() / 2, star.getHeight() / 2);
			stars[i] = add(star);
		}
		// The rows start below the stars, which all share one height.
		y += stars[0].getHeight() + 12 * scale;
		final Sprite scoreText = add(new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(149)));
		scoreLabel = label(0);
		y = row(scoreText, scoreLabel, y);
		bestText = add(new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(107)));
		bestLabel = label(0);
		y = row(bestText, bestLabel, y);
		rankText = add(new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(106)));
		rankLabel = label(2);
		// The rank number uses a different font from the two score numbers.
		y = row(rankText, rankLabel, y);

		retryButton = button(148, new NextLevelTask(this));
		continueButton = button(151, new LevelExitTask(this));
		quitButton = button(147, new LevelResetTask(this));
		// The buttons stand in a column under the numbers: Continue, Retry, Quit.
		y += 16 * scale;
		// After a 16-unit gap, each button is centred by its own width and the next one steps down
		// 1.3 of its height.
		for (final ConfirmButton button : new ConfirmButton[] { continueButton, retryButton,
				quitButton }) {
			button.setPosition((w - button.getWidth()) / 2, y);
			y += 1.3f * button.getHeight();
		}

		// Built once and reused on every showing; onShow hides it. The suggestion dialog, by
		// contrast, is made in showDialog.
		rateDialog = new ResultDialog(this, TextureAtlas.INSTANCE.getTexture(187), null,
				TextureAtlas.INSTANCE.getTexture(188), TextureAtlas.INSTANCE.getTexture(189),
				new RateTask());
	}

	/**
	 * Generic so the sprite comes back with its own type, for example the BlendedTileSprite stored
	 * in stars.
	 */
	private <T extends Sprite> T add(final T sprite) {
		scene.getLastLayer().addEntity(sprite);
		return sprite;
	}

	private ScoreLabel label(final int font) {
		final ScoreLabel label = new ScoreLabel(SoundBank.INSTANCE.getFont(font));
		// Scaling about the top-left corner keeps the label's top-left where row() places it,
		// though it is shrunk to 0.6 of the screen scale.
		label.setScaleCenter(0, 0);
		label.setScale(0.6f * GameApp.scale);
		scene.getLastLayer().addEntity(label);
		return label;
	}

	/** Lays out a caption with its number to its right, centred; returns the next row's y. */
	private float row(final Sprite caption, final ScoreLabel number, final float y) {
		// Centres the caption plus an 80-unit allowance for the number. For example, w 480, a
		// caption 200 wide and scale 1 give x 100, with the number at 308.
		final float x = (viewport.getWidth() - caption.getWidth() - 80 * GameApp.scale) / 2;
		caption.setPosition(x, y);
		number.setPosition(x + caption.getWidth() + 8 * GameApp.scale, y);
		return y + 1.3f * caption.getHeight();
	}

	/** Sets what the intro shows: the score, the best score before it, the stars (0 to 3). */
	public void showResult(final int score, final int best, final int stars) {
		// Only stored; no label changes here.
		this.score = score;
		this.best = best;
		starCount = stars;
	}

	/** Sends the score to the level's score board; the rank it answers fills rankLabel. */
	public void setLevelResult(final int level, final LevelInfo info, final int score) {
		// With no score board ready, nothing is sent and rankLabel keeps the 0 that onShow set.
		if (ShopManager.instance.isScoreBoardReady()) {
			final ArrayList entries = new ArrayList(1);
			entries.add(new ScoreEntry(level, -1, score));
			ShopManager.instance.getScoreBoard().submit(entries,
					new LevelResultCallback(this, level, score, info));
		}
	}

	/** Offers a suggested game after the result: suggestionDialog. */
	public void showDialog(final SuggestionItem item) {
		// Built on the first call only; a later call with another item keeps the dialog of the
		// first.
		if (suggestionDialog == null) {
			suggestionDialog = new ResultDialog(this, TextureAtlas.INSTANCE.getTexture(184),
					item.iconTexture, TextureAtlas.INSTANCE.getTexture(185),
					TextureAtlas.INSTANCE.getTexture(186), new SuggestionDownloadTask(item));
		}
	}

	/** Whether the Retry button is offered (free levels only). */
	public void setRetryShown(final boolean shown) {
		// onShow and enableButtons read this flag, so it must be set before the overlay is shown.
		retryShown = shown;
	}

	/** Whether the Continue button is offered (the next level is free). */
	public void setContinueShown(final boolean shown) {
		continueShown = shown;
	}

	/** Makes the offered buttons touchable (again, after a dialog). */
	void enableButtons() {
		// Nothing to do before setUp has built the buttons.
		if (quitButton == null) {
			return;
		}
		// Removing all three first means each is added at most once, however often this runs, and
		// drops any no longer offered.
		scene.removeTouchable(retryButton);
		scene.removeTouchable(continueButton);
		scene.removeTouchable(quitButton);
		if (retryShown) {
			scene.addTouchable(retryButton);
		}
		if (continueShown) {
			scene.addTouchable(continueButton);
		}
		// Quit is always offered.
		scene.addTouchable(quitButton);
	}

	@Override
	public boolean onKey(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back runs the same task as the Quit button, queued on the game thread.
			GameApp.instance.runOnGameThread(new LevelResetTask(this));
			return true;
		}
		return super.onKey(keyCode, event);
	}

	@Override
	protected void onShow() {
		super.onShow();
		// Dialogs left from an earlier showing are hidden first.
		rateDialog.hide();
		if (suggestionDialog != null) {
			suggestionDialog.hide();
		}
		// The counters restart from zero, so the count-up begins again each time.
		scoreLabel.setValue(0);
		bestLabel.setValue(0);
		rankLabel.setValue(0);
		final Bounds[] hidden = { bestText, bestLabel, rankText, rankLabel, retryButton,
				continueButton, quitButton, stars[0], stars[1],
				stars[2] };
		for (final Bounds sprite : hidden) {
			// Actions left running from an earlier showing are cleared before alpha is zeroed, so
			// none can fade a sprite back in.
			sprite.clearActions();
			sprite.setAlpha(0);
		}
		// Visibility follows the flags; alpha stays 0 until the intro fades them in.
		retryButton.setVisible(retryShown);
		continueButton.setVisible(continueShown);
		retryButton.refresh();
		continueButton.refresh();
		quitButton.refresh();
		title.setAlpha(0);
		// The title fades in over 0.3 s, and the sequence's listener hears when that ends.
		title.addAction(new SequenceAction(new LevelIntroListener(this), new FadeAction(0.3f)));
	}
}
