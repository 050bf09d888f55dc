package game2;

import app.update.SuggestionManager;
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
		GameScene.instance.refresh(SuggestionManager.instance);
		LevelScreen.instance.showSuggestion(SuggestionManager.instance);
		MainMenuScene.current.populateItems(SuggestionManager.instance);
	}
}
