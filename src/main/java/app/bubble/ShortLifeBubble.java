/*
 * Untimed bubble of type 4, shape index 2 and group 2, animated with argument 150; with timed
 * false it never counts down.
 */
package app.bubble;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

public final class ShortLifeBubble
        extends Bubble {
    public ShortLifeBubble(IceShapeScene game) {
        super(0.0F, 0.0F, 4, game, 2, 2);
        this.timed = false;
        animate(150L);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);
    }
}
