/*
 * Task that attaches the controller's menu screen and then logs a level_fail analytics event
 * through MobclickAgent, labelled level- plus the current level.
 */
package game2;

import com.valberia.icebreaker2.GameApp;
import com.mobclick.android.MobclickAgent;

final class LevelFailTask implements Runnable {

    private LevelScreen levelScreen;
    LevelFailTask(LevelScreen levelscreen) {
        levelScreen = levelscreen;
    }

    @Override
    public final void run() {
        levelScreen.menuScreen.onAttach();
        MobclickAgent.onEvent(GameApp.instance, "level_fail", (new StringBuilder("level-")).append(levelScreen.currentLevel).toString());
    }
}
