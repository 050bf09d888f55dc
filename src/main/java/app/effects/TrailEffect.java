/*
 * Trail emitter that starts hidden at a fixed point and is moved by its owner through moveTo.
 * moveTo shifts the spawn point left of the target by a third of the radius. Particles get a
 * position range of four radii each way and short tween timings.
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

public final class TrailEffect extends BlendSprite {

    /**
     * Kept for moveTo's offset; the position range is fixed in the constructor and doesn't change
     * after.
     */
    private final float radius;

    public TrailEffect(float x, float y, float radius, int frameIndex) {
        super(new FixedPoint(x, y), 200.0f, 300.0f, 100, TextureAtlas.INSTANCE.getTexture(6));
        this.radius = radius;
        final float width = radius * 4;
        addAction(new PositionAction(-width, width, -width, width));
        addAction(new RotationAction(0, 360));
        addAction(new VectorTween(0.0f, 0.4f, 0, 0.0375f));
        addAction(new VectorTween(0.4f, 0.0f, 0.0375f, 0.15f));
        addAction(new SingleAxisTween(0, 360, 0, 0.15f));
        addAction(new RandomValueAction(0.15f));
        setVisible(false);
    }

    public final void moveTo(float x, float y) {
        final FixedPoint spawner = (FixedPoint) getSpawner();
        // With radius 9, moveTo(100, 50) puts the spawner at (97, 50).
        spawner.setPosition(x - radius / 3.0f, y);
    }
}
