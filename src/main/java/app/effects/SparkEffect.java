/*
 * Spark shower over a rectangle whose rates and count grow with its area, using the same tween
 * timings as SmallSparkEffect.
 */
package app.effects;

import app.tween.RandomValueAction;
import app.tween.SingleAxisTween;
import app.tween.VectorTween;
import app.spawn.RandomRectSpawn;
import game.TextureAtlas;
import particle.core.BlendSprite;

public final class SparkEffect extends BlendSprite {

    public SparkEffect(float x, float y, float width, float height, int frameIndex) {
        // A 50 by 40 rectangle gives 36, 36 and a count of 18. The int cast truncates, so areas
        // under about 111 give a count of 0.
        super(new RandomRectSpawn(x, y, width, height), width * height * 0.018f,
                width * height * 0.018f,
                (int) (width * height * 0.018f * 0.5f), TextureAtlas.INSTANCE.getTexture(frameIndex + 1));
        addAction(new VectorTween(0.5f, 1f, 0, 0.375f));
        addAction(new VectorTween(1f, 0, 0.125f, 0.5f));
        addAction(new SingleAxisTween(0, 180, 0, 0.5f));
        addAction(new RandomValueAction(0.5f));
    }
}
