/*
 * Runs the menu's intro scene and does one piece of deferred start-up work from its update loop.
 * After its first frames it starts the update check, unless one has already started, with
 * RefreshMenuTask as the follow-up. It also posts ReleaseTask to the UI thread when an ad is
 * ready.
 */
package game2;

import com.valberia.icebreaker2.GameApp;

import game.ShopManager;
import scene.SceneLayer;

final class IntroScene extends SceneLayer {
	private GameScreen screen;
	private int frameCount = 0;
	
	private final static int ADSHOW_DELAY = 10;
	private final static int UPDATE_DELAY = 10;
	
	IntroScene(GameScreen s, int mode) {
		super(1);
		this.screen = s;
	}

	@Override
	protected final void update(float elapsedTime) {
		super.update(elapsedTime);
		
		// Both delays are 10, so this work runs only on frame 10. frameCount then becomes 11, and
		// every later update returns before counting again.
		if(frameCount >= ADSHOW_DELAY) {
			// the counter stops once the update check has run
			if(frameCount != UPDATE_DELAY)
				return;
			// run update check
			if(!screen.updateChecker.isCheckStarted())
				screen.updateChecker.checkThenRun(new RefreshMenuTask(this));
			if(ShopManager.instance.isAdReady()) {
				GameApp.instance.runOnUiThread(new ReleaseTask(this));
			}
		}
		frameCount++;
	}
}
