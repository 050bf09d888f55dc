/*
 * Timed, non-solid bubble of type 3 with speedScale 0.7, so setVelocity keeps 70% of a requested
 * speed. Its animate argument drops from 100 to 10 once less than one unit of lifetime remains,
 * and warned makes that happen once.
 */
package app.bubble;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

public final class ShieldBubble
        extends Bubble {
    private boolean warned = false;

    public ShieldBubble(IceShapeScene game) {
        super(0.0F, 0.0F, 3, game, 3, 0);
        this.timed = true;
        this.solid = false;

        this.drag = 5.0F;
        this.speedScale = 0.7F;

        animate(100L);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);
        if ((remainingTime() < 1.0F) && (!this.warned)) {
            this.warned = true;
            animate(10L);
        }
    }
}
