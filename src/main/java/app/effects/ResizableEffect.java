/*
 * Particles follow a host Bounds: they spawn in a circle at the host's x and y, with half its
 * radius. Each update moves the spawner to the host's current position. It also swaps the position
 * action for one sized from the host's current width and height. The effect starts hidden.
 */
package app.effects;

import app.tween.PositionAction;
import app.tween.RandomValueAction;
import app.tween.RotationAction;
import app.tween.ScaleTween;
import app.tween.SingleAxisTween;
import app.tween.VectorTween;
import app.spawn.RandomCircle;
import scene.Bounds;
import game.TextureAtlas;
import particle.core.BlendSprite;

public final class ResizableEffect extends BlendSprite {

    /**
     * Kept so update can remove the current position action before adding its replacement. The
     * constructor's full-size action only lasts until the first update.
     */
    private PositionAction boundsShape = null;
    private final Bounds host;

    public ResizableEffect(Bounds host, int frameIndex) {
        super(new RandomCircle(host.getX(), host.getY(), host.getRadius() / 2.0f), 50.0f, 100.0f,
                150, TextureAtlas.INSTANCE.getTexture(frameIndex + 1));
        this.host = host;
        boundsShape = new PositionAction(0, 0, host.getWidth(), host.getHeight());
        addAction(boundsShape);
        addAction(new RotationAction(0, 360));
        addAction(new VectorTween(0.2f, 0.8f, 0, 0.1f));
        addAction(new VectorTween(0.8f, 0.1f, 0.125f, 0.5f));
        addAction(new SingleAxisTween(0, 120, 0, 0.5f));
        addAction(new ScaleTween(1f, 0, 0.25f, 0.5f));
        addAction(new RandomValueAction(0.5f));
        setVisible(false);
    }

    @Override
    protected final void update(float elapsed) {
        super.update(elapsed);
        // The cast relies on the constructor having handed a RandomCircle to super.
        final RandomCircle spawner = (RandomCircle) getSpawner();
        spawner.setPosition(host.getX(), host.getY());
        removeAction(boundsShape);

        // A 200 by 100 host gives offsets 20 and 10, so the new action gets 5, 20, 2.5 and 10.
        final float offsetX = host.getWidth() / 10f;
        final float offsetY = host.getHeight() / 10f;
        boundsShape = new PositionAction(offsetX / 4f, offsetX, offsetY / 4f, offsetY);
        addAction(boundsShape);
    }
}
