/*
 * Fires once per coin after its staggered delay and launches one coin sprite from beside the coin
 * counter to the chosen level card. It reuses a pooled sprite when one is free and creates a new
 * one otherwise. It lowers the displayed coin count by one. It gives the sprite a
 * ParticleDoneCallback that knows whether this is the last coin.
 */
package game2;

import javax.microedition.khronos.opengles.GL10;

import animation.Animation;
import com.valberia.icebreaker2.GameApp;
import game.scene2.TitleSprite;
import level2.LevelInfo;

final class CoinSpawnCallback implements action.ActionListener {

    private LevelScreen2 screen;
    private final int level;
    private final int index;
    private final LevelInfo info;
    CoinSpawnCallback(LevelScreen2 levelscreen2, int i, int j, LevelInfo levelinfo) {
        screen = levelscreen2;
        level = i;
        index = j;
        info = levelinfo;
    }

    @Override
    public final void onActionFinished(Animation animation, Object obj) {
        // The target is 38 scaled units into the map and 20 below the top of card level; cards are
        // stacked getCardHeight apart.
        float startX = screen.levelMap.getX() + 38F * GameApp.scale;
        float startY = (20F * GameApp.scale) + (screen.levelMap.getY() + level * screen.levelMap.getCardHeight());
        // Marks the final coin: with 3 coins, only index 2 is last, so only its callback spends
        // the coins and starts the level.
        boolean flag = index == info.getCoins() - 1;
        int i = info.getCoins();
        TitleSprite titlesprite;
        // Pooled sprites already have the alpha blend; only freshly made ones need it set.
        if (!screen.particlePool.isEmpty()) {
            titlesprite = (TitleSprite) screen.particlePool.poll();
        } else {
            titlesprite = new TitleSprite();
            titlesprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        titlesprite.setAlpha(0.0F);
        // The start point is slightly left of and above the coin icon.
        float f2 = screen.coinIcon.getX() - 0.6F * screen.coinIcon.getWidth();
        float f3 = screen.coinIcon.getY() - 0.1F * screen.coinIcon.getHeight();
        titlesprite.setPosition(f2, f3);
        // Example: a 1000-unit straight distance at scale 1 gives a 2 s flight.
        float dx = startX - f2;
        float dy = startY - f3;
        // Flight time scales with the distance from the coin counter to the level card.
        float f4 = (float) Math.sqrt(dx * dx + dy * dy) / (500F * GameApp.scale);
        // The sequence fades in over 0.2 s, moves along x and y together for f4 s, then runs a 0.2
        // s AlphaAction.
        titlesprite.addAction(new action.SequenceAction(
            new ParticleDoneCallback(screen, titlesprite, flag, i, level),
            new action.FadeAction(0.2F),
            new action.SpawnAction(
                new action.MoveAction(f4, f2, startX), new action.MoveYAction(f4, f3, startY)
            ), new action.AlphaAction(0.2F)
        ));
        // The label drops as each coin leaves; the coin manager is charged only when the last
        // particle's callback runs.
        screen.coinText.addValue(-1);
        // Added through addList so LevelSceneLayer inserts it after the current tick loop.
        screen.addList.add(titlesprite);

    }
}
