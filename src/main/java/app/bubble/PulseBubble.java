/*
 * Untimed bubble of type 6, shape index 2 and group 1, animated with argument 200; it never
 * expires through the countdown.
 */
package app.bubble;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

public final class PulseBubble
        extends Bubble {
    public PulseBubble(IceShapeScene game) {
        super(0.0F, 0.0F, 6, game, 2, 1);
        this.timed = false;
        animate(200L);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);
    }
}
