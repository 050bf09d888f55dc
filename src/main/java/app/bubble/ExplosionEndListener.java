/*
 * Listener attached to each OrbitBubble orbiter: when the orbiter's delayed CallbackAction
 * finishes, it starts that sprite's frame animation with argument 150.
 */
package app.bubble;

import animation.Animation;
import action.ActionListener;
import sprite.AnimatedSprite;

final class ExplosionEndListener implements ActionListener {
    private OrbitBubble orbit;
    private final AnimatedSprite sprite;

    ExplosionEndListener(OrbitBubble orbit, AnimatedSprite sprite) {
        this.orbit = orbit;
        this.sprite = sprite;
    }

    @Override
    public final void onActionFinished(Animation source, Object param) {
        this.sprite.animate(150L);
    }
}
