/*
 * Untimed bubble of type 5, shape index 2 and group 3, animated with argument 150; with timed
 * false it never counts down.
 */
package app.bubble;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

public final class SlowBubble
        extends Bubble {
    public SlowBubble(IceShapeScene game) {
        super(0.0F, 0.0F, 5, game, 2, 3);
        this.timed = false;
        animate(150L);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);
    }
}
