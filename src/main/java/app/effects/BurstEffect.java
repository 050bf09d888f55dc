/*
 * Sets up a particle sprite that spawns at random inside a rectangle. Its rates and count scale
 * with the rectangle's area, and the constructor adds a fixed chain of tweens.
 */
package app.effects;

import app.tween.RandomValueAction;
import app.tween.SingleAxisTween;
import app.tween.VectorTween;
import app.spawn.RandomRectSpawn;
import game.TextureAtlas;
import particle.core.BlendSprite;

public final class BurstEffect extends BlendSprite {

    public BurstEffect(float x, float y, float width, float height, int frameIndex) {
        // All three numbers come from the area. A 200 by 100 rectangle gives 10, 10 and a count of
        // 40. The texture index is frameIndex plus one.
        super(new RandomRectSpawn(x, y, width, height), width * height * 0.0005f,
                width * height * 0.0005f,
                (int) (width * height * 0.0005f * 4f), TextureAtlas.INSTANCE.getTexture(frameIndex + 1));
        addAction(new VectorTween(0.5f, 1f, 0, 0.75f));
        addAction(new VectorTween(1f, 0, 0.25f, 1f));
        addAction(new SingleAxisTween(0, 180, 0, 1));
        addAction(new RandomValueAction(1));
    }
}
