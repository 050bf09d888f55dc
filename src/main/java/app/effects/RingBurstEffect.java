/*
 * Fixed-point burst whose position range is three times innerRadius. It uses a texture chosen by
 * frameIndex plus one and adds a single-axis tween from 0 to 360.
 */
package app.effects;

import app.tween.PositionAction;
import app.tween.RandomValueAction;
import app.tween.RotationAction;
import app.tween.SingleAxisTween;
import app.tween.VectorTween;
import app.spawn.FixedPoint;
import game.TextureAtlas;
import particle.core.BlendSprite;

public final class RingBurstEffect extends BlendSprite {

    public RingBurstEffect(float x, float y, float innerRadius, int frameIndex) {
        super(new FixedPoint(x, y), 20.0f, 20.0f, 40, TextureAtlas.INSTANCE.getTexture(frameIndex + 1));
        // innerRadius 4 gives max 12, so both position pairs run from -12 to 12.
        final float max = innerRadius * 3;
        addAction(new PositionAction(-max, max, -max, max));
        addAction(new RotationAction(0, 360));
        addAction(new VectorTween(0f, 1f, 0, 0.25f));
        addAction(new VectorTween(1f, 0.1f, 0.25f, 0.5f));
        addAction(new SingleAxisTween(0, 360, 0, 0.5f));
        addAction(new RandomValueAction(0.5f));
    }
}
