package app.bubble;

import animation.Animation;
import animation.AnimationListener;
import entity.Sprite;

/**
 * Starts an orbiter's own animation once its staggered delay has run out.
 */
final class ExplosionEndListener implements AnimationListener {
    private OrbitBubble orbit;
    private final Sprite sprite;

    ExplosionEndListener(OrbitBubble orbit, Sprite sprite) {
        this.orbit = orbit;
        this.sprite = sprite;
    }

    @Override
    public final void onEnd(Animation source, Object param) {
        this.sprite.animate(150L);
    }
}
