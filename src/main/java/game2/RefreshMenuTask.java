/*
 * Follow-up that IntroScene hands to the update check. When run, it refreshes the menu item, the
 * pause button, the game scene, the suggestion dialog and the main-menu items through their static
 * instances, so each of those must already be set.
 */
package game2;

import app.update.SuggestionLoader;
import icebreaker.scene.GameScene;
import icebreaker.scene.MainMenuScene;

final class RefreshMenuTask implements Runnable {
	private IntroScene scene;

	RefreshMenuTask(IntroScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		GameScreen.instance.getMenuItem().refresh();
		LevelScreen2.instance.getPauseButton().refresh();
		GameScene.instance.refresh(SuggestionLoader.instance);
		LevelScreen.instance.showSuggestion(SuggestionLoader.instance);
		MainMenuScene.current.populateItems(SuggestionLoader.instance);
	}
}
