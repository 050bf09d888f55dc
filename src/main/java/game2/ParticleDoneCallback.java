/*
 * Runs when a coin particle's sequence finishes. It queues the sprite for removal, returns it to
 * the pool and plays sound 1. Only for the last coin does it spend the level's full coin cost and
 * start the level.
 */
package game2;

import animation.Animation;
import game.ShopManager;
import game.SoundBank;
import game.scene2.TitleSprite;

final class ParticleDoneCallback implements action.ActionListener {

    private LevelScreen2 screen;
    private final TitleSprite sprite;
    private final boolean last;
    private final int coinCount;
    private final int level;
    ParticleDoneCallback(LevelScreen2 levelscreen2, TitleSprite titlesprite, boolean last, int coinCount, int level) {
        screen = levelscreen2;
        sprite = titlesprite;
        this.last = last;
        this.coinCount = coinCount;
        this.level = level;
    }

    @Override
    public final void onActionFinished(Animation animation, Object obj) {
        screen.removeList.add(sprite);
        screen.particlePool.offer(sprite);
        SoundBank.INSTANCE.play(1);
        if (last) {
            // The whole cost is charged once, here, rather than one coin per landing.
            ShopManager.instance.getCoinManager().spendCoins(coinCount);
            screen.startLevel(level);
        }
    }
}
