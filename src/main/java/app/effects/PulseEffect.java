/*
 * Emits particles from one fixed point with texture 6 and random rotation. The position range is
 * five times innerRadius each way.
 */
package app.effects;

import app.tween.PositionAction;
import app.tween.RandomValueAction;
import app.tween.RotationAction;
import app.tween.VectorTween;
import app.spawn.FixedPoint;
import game.TextureAtlas;
import particle.core.BlendSprite;

public final class PulseEffect extends BlendSprite {

    public PulseEffect(float x, float y, float innerRadius) {
        super(new FixedPoint(x, y), 100.0f, 100.0f, 50, TextureAtlas.INSTANCE.getTexture(6));
        // With innerRadius 10, max is 50, so the PositionAction gets -50 to 50 for both pairs.
        final float max = innerRadius * 5;
        addAction(new PositionAction(-max, max, -max, max));
        addAction(new RotationAction(0, 360));
        addAction(new VectorTween(0f, 1f, 0, 0.25f));
        addAction(new VectorTween(1f, 0.5f, 0.25f, 0.5f));
        addAction(new RandomValueAction(0.5f));
    }
}
