/*
 * Timed bubble of type 0 that animates with argument 100 and switches to 20 once less than 0.5 of
 * its lifetime remains. halfPassed makes that switch happen only once.
 */
package app.bubble;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

public final class DelayedBubble
        extends Bubble {
    private boolean halfPassed = false;

    public DelayedBubble(IceShapeScene game) {
        super(0.0F, 0.0F, 0, game, 3, 2);
        animate(100L);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);
        if ((remainingTime() < 0.5F) && (!this.halfPassed)) {
            animate(20L);
            this.halfPassed = true;
        }
    }
}
