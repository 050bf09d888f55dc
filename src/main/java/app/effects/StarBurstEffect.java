/*
 * Burst from random points in a rectangle using texture 6, with rates and a count of 200. The
 * position action spreads the first pair up to five widths either side and gives the second pair
 * zero range.
 */
package app.effects;

import app.tween.PositionAction;
import app.tween.RandomValueAction;
import app.tween.RotationAction;
import app.tween.SingleAxisTween;
import app.tween.VectorTween;
import app.spawn.RandomRectSpawn;
import game.TextureAtlas;
import particle.core.BlendSprite;

public final class StarBurstEffect extends BlendSprite {

    public StarBurstEffect(float x, float y, float width, float height, int frameIndex) {
        super(new RandomRectSpawn(x, y, width, height), 200.0f, 200.0f, 200, TextureAtlas.INSTANCE.getTexture(6));
        // A width of 8 gives max 40, so the first pair runs from -40 to 40.
        final float max = width * 5;
        addAction(new PositionAction(-max, max, 0, 0));
        addAction(new RotationAction(0, 360));
        addAction(new VectorTween(0.5f, 1f, 0, 0.75f));
        addAction(new VectorTween(1f, 0, 0.25f, 1f));
        addAction(new SingleAxisTween(0, 180, 0, 1f));
        addAction(new RandomValueAction(1));
    }
}
