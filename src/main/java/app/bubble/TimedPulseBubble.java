/*
 * Untimed bubble of type 6 in group 1 whose shape index comes from the caller; it animates with
 * argument 200 and never counts down.
 */
package app.bubble;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

public final class TimedPulseBubble
        extends Bubble {
    public TimedPulseBubble(IceShapeScene game, int shapeIdx) {
        super(0.0F, 0.0F, 6, game, shapeIdx, 1);
        this.timed = false;
        animate(200L);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);
    }
}
