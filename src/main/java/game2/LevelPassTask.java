/*
 * Task that runs the controller's level-finished handling, then logs a level_pass event whose
 * label is level- plus the current level, such as level-5.
 */
package game2;

import com.valberia.icebreaker2.GameApp;
import com.mobclick.android.MobclickAgent;

final class LevelPassTask implements Runnable {

    private LevelScreen levelScreen;
    LevelPassTask(LevelScreen levelscreen) {
        levelScreen = levelscreen;
    }

    @Override
    public final void run() {
        levelScreen.onLevelFinished();
        MobclickAgent.onEvent(GameApp.instance, "level_pass", (new StringBuilder("level-")).append(levelScreen.currentLevel).toString());
    }
}
