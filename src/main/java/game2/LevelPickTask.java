/*
 * Runs on the game thread after a level card is selected and decides how to enter the level. A
 * level with no coin cost starts at once. A paid level starts only when the coin total covers its
 * cost: one CoinSpawnCallback is scheduled per coin, and the last coin's landing starts the level.
 * When coins are short, it clears busy, plays a notice animation on the shared effect sprite and
 * then opens the store.
 */
package game2;

import javax.microedition.khronos.opengles.GL10;

import com.valberia.icebreaker2.GameApp;
import level2.LevelInfo;
import sprite.Sprite;

final class LevelPickTask implements Runnable {

    private final int level;
    private LevelSelectTask task;
    LevelPickTask(LevelSelectTask levelselecttask, int i) {
        task = levelselecttask;
        level = i;
    }

    @Override
    public final void run() {
        LevelScreen2 levelscreen;
        // The screen is reached through the LevelSelectTask that posted this task.
        levelscreen = task.screen;
        LevelInfo levelinfo = levelscreen.levelMap.getLevelModel().getLevel(level);
        if (levelinfo.getCoins() > 0)
            if (levelscreen.coinText.getTotal() >= levelinfo.getCoins()) {
                // Coin i launches after 0.15 * i s, so 3 coins fire at 0, 0.15 and 0.3 s;
                // background only hosts these delayed callbacks.
                for (int i = 0; i < levelinfo.getCoins(); i++)
                    levelscreen.background.addAction(new action.CallbackAction(0.15F * i,
                        new CoinSpawnCallback(levelscreen, level, i, levelinfo)));
            } else {
                // Not enough coins: flash the notice sprite, then open the store.
                levelscreen.busy = false;
                // The effect sprite is taken out of the live list and its actions cleared, so a
                // repeat tap restarts the notice rather than stacking it; it returns through
                // addList below.
                Sprite sprite = levelscreen.effectSprite;
                HudCloseTask closeTask = new HudCloseTask(levelscreen);
                levelscreen.sprites.remove(sprite);
                sprite.clearActions();
                float f1 = 0.2F * GameApp.scale;
                float f2 = 1.0F * GameApp.scale;

                // Scaling is about the sprite's centre, starting at 0.2 scaled units of size and
                // growing to 1.0.
                sprite.setScaleCenter(sprite.getBaseWidth() / 2.0F, sprite.getBaseHeight() / 2.0F);
                sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                sprite.setScale(f1);
                sprite.setAlpha(1.0F);
                // The sprite is centred horizontally, with its top edge at half the screen height.
                sprite.setPosition((levelscreen.camera.getWidth() - sprite.getBaseWidth()) / 2.0F, levelscreen.camera.getHeight() / 2.0F);
                // These run together: a 1.5 s wait then a 0.5 s AlphaAction, alongside a 0.3 s
                // scale-up.
                sprite.addAction(new action.SpawnAction(
                    new action.SequenceAction(
                        new action.CallbackAction(1.5F), new action.AlphaAction(0.5F)
                    ), new action.ScaleAction(0.3F, f1, f2, sprite.getBaseWidth() / 2.0F, sprite.getBaseHeight() / 2.0F)
                ));
                // At 2.0 s, after the 1.5 + 0.5 s sequence, the sprite is removed and HudCloseTask
                // attaches the store.
                sprite.addAction(new action.CallbackAction(2.0F, new AnimDoneCallback(levelscreen, sprite, closeTask)));
                levelscreen.addList.add(sprite);
            }
        else
            levelscreen.startLevel(level);
    }
}
