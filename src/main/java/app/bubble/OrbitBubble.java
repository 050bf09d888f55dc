/*
 * Owns three sprites that live outside the scene and are driven by the bubble itself. update
 * copies the bubble's scale to each one and ticks it, and onDraw draws them after the bubble,
 * inside its translation. Once less than one unit of lifetime remains, update adds a looping scale
 * pulse, which the orbiters follow through the scale copy.
 */
package app.bubble;

import action.LoopAction;
import action.ScaleAction;
import action.SequenceAction;
import com.valberia.icebreaker2.iceshape.IceShapeScene;
import action.CallbackAction;
import sprite.AnimatedSprite;
import game.TextureAtlas;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;
import texture.TiledTexture;

/**
 * Timed, non-solid bubble that carries three orbiter sprites, drawn relative to the bubble's
 * position.
 */
public final class OrbitBubble
        extends Bubble {
    private int orbiterCount = 3;
    /**
     * The array is sized from orbiterCount at field initialisation; the constructor positions
     * indices 0 to 2 directly, so the count must be at least 3.
     */
    private AnimatedSprite[] orbiters = new AnimatedSprite[this.orbiterCount];
    /**
     * Latches so the pulse action is added only once.
     */
    private boolean animating = false;

    public OrbitBubble(IceShapeScene game) {
        super(0.0F, 0.0F, 2, game, 3, 1);
        this.timed = true;
        this.solid = false;

        // With drag 4, setVelocity decelerates at velocity divided by 6, so the bubble stops after
        // 6 time units.
        this.drag = 4.0F;
        this.speedScale = 1.0F;

        TiledTexture explosionFrame = TextureAtlas.INSTANCE.getTiledTexture(27);

        // Each orbiter starts its animation after a staggered delay.
        for (int m = 0; m < this.orbiters.length; m++) {
            AnimatedSprite orbiter = new AnimatedSprite(0.0F, 0.0F, explosionFrame, TextureAtlas.INSTANCE.createRegion(explosionFrame.getWidth(), explosionFrame.getHeight()));
            orbiter.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            // Delays are m * 5, giving 0, 5 and 10 for the three orbiters, so their animations
            // start one after another.
            orbiter.addAction(new CallbackAction(m * 5, new ExplosionEndListener(this, orbiter)));
            this.orbiters[m] = orbiter;
        }

        // Every orbiter uses the same texture, so orbiter 0's size serves for all three. Example:
        // bubble 40x40, orbiter 10x10. Orbiter 0 sits at x=21 and orbiter 1 at x=9 (right edge
        // 19), a gap of 1 on each side of the centre line at 20. Orbiter 2 is centred at x=15,
        // y=7.5.
        this.orbiters[0].setPosition(getWidth() / 2.0f + this.orbiters[0].getWidth() * 0.1f, getHeight() / 2.0f);
        this.orbiters[1].setPosition(getWidth() / 2.0f - this.orbiters[0].getWidth() * 1.1f, getHeight() / 2.0f);
        this.orbiters[2].setPosition((getWidth() - this.orbiters[0].getWidth()) / 2.0f, getHeight() / 2.0f - this.orbiters[0].getHeight() * 1.25f);
    }

    @Override
    protected final void update(float dt) {
        super.update(dt);

        for (int m = 0; m < this.orbiters.length; m++) {
            if (this.orbiters[m] != null) {
                // Copied every frame so the orbiters shrink and grow with the bubble's pulse.
                this.orbiters[m].setScale(this.scale);
                this.orbiters[m].tick(dt);
            }
        }

        if ((remainingTime() < 1.0F) && (!this.animating)) {
            this.animating = true;
            // A looping sequence of two ScaleActions, 1 to 0.5 and back to 1, each given 0.05 as
            // its first argument.
            addAction(new LoopAction(new SequenceAction(new ScaleAction(0.05f, 1, 0.5f), new ScaleAction(0.05f, 0.5f, 1))));
        }
    }

    @Override
    protected final void onDraw(GL10 gl, RenderState renderState) {
        super.onDraw(gl, renderState);
        // Push and pop keep the bubble's translation from leaking into later draws, while the
        // orbiters are placed relative to the bubble; each takes its scale from its own copy.
        gl.glPushMatrix();
        applyTranslation(gl);
        for (int m = 0; m < this.orbiters.length; m++) {
            if (this.orbiters[m] != null)
                this.orbiters[m].draw(gl, renderState);
        }
        gl.glPopMatrix();
    }
}
