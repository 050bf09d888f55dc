/*
 * Base class for the game's bubble sprites. Each frame, update advances the sprite; a timed bubble
 * on a board that is playing also counts toward a five-unit lifetime. When the lifetime runs out,
 * the bubble selects its chain on the board, stops moving and schedules a RemoveListener callback,
 * which finishes the removal. Bubbles can be joined through ConnectionPair objects held in both
 * bubbles' link lists; update and onDraw forward to these, and collectLinked walks them to gather
 * a connected group. hit adds the bubble's shape to the ice-shape scene at most once.
 */
package app.bubble;

import action.LoopAction;
import action.RotateAction;
import animation.Animation;
import icebreaker.board.GameBoard;
import com.valberia.icebreaker2.GameApp;
import com.valberia.icebreaker2.iceshape.IceShapeScene;
import action.CallbackAction;
import effects.EffectCache;
import scene.Bounds;
import sprite.AnimatedSprite;
import app.effects.ResizableEffect;
import game.SoundBank;
import game.TextureAtlas;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;

public abstract class Bubble
        extends AnimatedSprite {
    /**
     * Seconds counted against lifetime; remainingTime returns their difference, which subclasses
     * watch to change animation near the end.
     */
    private float elapsed = 0.0F;
    private float lifetime = 5.0F;

    /**
     * Run on the game thread by release or RemoveListener, then set to null, so it runs at most
     * once.
     */
    Runnable onFinished = null;

    private boolean started = false;
    private boolean triggered = false;

    /**
     * When a subclass clears this, update never counts down, so the bubble never expires by
     * itself.
     */
    protected boolean timed = true;
    protected boolean solid = true;
    /**
     * Divides velocity in setVelocity to get the deceleration, so a larger drag brings the bubble
     * to rest more slowly.
     */
    protected float drag = 5.0F;
    protected float speedScale = 1.0F;

    private boolean hitDone = false;
    private boolean finished = false;

    /**
     * Package-visible so AddListener can set it; once true, the expiry path in update skips
     * selecting the chain a second time.
     */
    boolean removed = false;
    /**
     * Holds ConnectionPair objects that are shared with the partner bubble, so each pair appears
     * in two lists.
     */
    private final List links = new ArrayList();
    private int hitIndex = 0;

    private final int type;
    private float originX;
    private float originY;

    private final IceShapeScene iceShape;
    private final int shapeIndex;
    private final int group;

    private final Animation spin;
    private final Animation removeAnim;
    private final ResizableEffect effect;

    public Bubble(float startX, float startY, int type, IceShapeScene iceShape, int shapeIndex, int group) {
        // The texture is picked as type + 20 from the atlas, and the region is sized to that same
        // texture's width and height.
        super(startX, startY,
                TextureAtlas.INSTANCE.getTiledTexture(type + 20),
                TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTexture(type + 20).getWidth(), TextureAtlas.INSTANCE.getTexture(type + 20).getHeight()));

        this.type = type;

        this.originX = this.x;
        this.originY = this.y;

        this.iceShape = iceShape;
        this.shapeIndex = shapeIndex;
        this.group = group;

        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // A looping rotation from 0 to 360 degrees.
        this.spin = new LoopAction(new RotateAction(2.0f, 0.0f, 360.0f));

        // Wraps an AddListener in a CallbackAction so the chain can be selected when this action
        // completes.
        this.removeAnim = new CallbackAction(2, new AddListener(this));
        this.effect = new ResizableEffect(this, group);
    }

    @Override
    protected void update(float dt) {
        // Captured before super.update moves the sprite, so the origin holds the position from the
        // start of this frame.
        this.originX = this.x;
        this.originY = this.y;
        super.update(dt);

        // A timed bubble starts its countdown once the board is in play.
        if ((this.timed) && (GameBoard.instance.isPlaying()))
            this.started = true;

        // finished latches after the first expiry, so the block below runs once even though update
        // keeps being called.
        if ((!this.finished) && (this.timed) && ((this.triggered) || (this.started))) {
            this.elapsed += dt;

            // Lifetime is over: select the chain, stop moving and remove the bubble shortly after.
            if (this.elapsed >= this.lifetime) {
                // Skips removeAnim and chain selection when AddListener has already run them.
                if (!this.removed) {
                    removeAction(this.removeAnim);
                    GameBoard.instance.selectChain(this);
                    this.removed = true;
                }

                this.finished = true;

                // Velocity and acceleration are both zeroed so the bubble stays in place while its
                // RemoveListener callback is pending.
                this.velocityX = 0.0F;
                this.velocityY = 0.0F;
                this.accelerationX = 0.0F;
                this.accelerationY = 0.0F;
                addAction(new CallbackAction(1, new RemoveListener(this)));
            }
        }

        // Every bubble passes itself in; ConnectionPair uses that to decide which partner ticks
        // the shared connector.
        for (int i = 0; i < this.links.size(); i++)
            ((ConnectionPair) this.links.get(i)).update(dt, this);
        this.effect.tick(dt);
    }

    /**
     * The same pair object goes into both lists, so unlink on either side can find and remove it
     * from the partner. Linking the same two bubbles twice creates two pairs.
     */
    public final void linkTo(Bubble other) {
        ConnectionPair connection = new ConnectionPair(this, other);
        this.links.add(connection);
        other.links.add(connection);
    }

    public final void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    /**
     * Recursive depth-first gather into result. Each call adds itself first and recurses only into
     * bubbles not yet in result, so cycles of links still terminate. List.contains makes the cost
     * grow quadratically with group size.
     */
    public final void collectLinked(List result) {
        if (!result.contains(this))
            result.add(this);

        for (int i = 0; i < this.links.size(); i++) {
            ConnectionPair pair = (ConnectionPair) this.links.get(i);
            if ((pair.first != this) && (!result.contains(pair.first))) {
                pair.first.collectLinked(result);
            } else if (!result.contains(pair.second)) {
                pair.second.collectLinked(result);
            }
        }
    }

    // The touch area is twice the bubble's size, centred on it.
    @Override
    public final boolean containsPoint(float x, float y) {
        // Example: a 32-wide bubble at x=100 gets a 64-wide area from 84 to 148, with 16 extra on
        // each side.
        float width = this.width * 2.0f;
        float height = this.height * 2.0f;

        float left = this.x - (width - this.width) / 2.0f;
        float top = this.y - (height - this.height) / 2.0f;

        return (x >= left) && (x < left + width) && (y >= top) && (y < top + height);
    }

    /**
     * Distance between centres minus the ball's half-width, compared with the shape's left offset
     * from EffectCache.
     */
    public final boolean isNear(Bounds serviceBall) {
        return distanceTo(serviceBall) - serviceBall.getWidth() / 2.0f <= getRange();
    }

    @Override
    protected void onDraw(GL10 gl, RenderState renderState) {
        // The effect is drawn before the sprite, so the bubble is painted over it.
        this.effect.draw(gl, renderState);
        super.onDraw(gl, renderState);

        // Connectors are drawn in the bubble's translated space, and the push/pop pair restores
        // the matrix for later draws.
        gl.glPushMatrix();
        applyTranslation(gl);
        for (int i = 0; i < this.links.size(); i++)
            ((ConnectionPair) this.links.get(i)).draw(gl, renderState, this);
        gl.glPopMatrix();
    }

    public final boolean isWithinRange(Bounds serviceBall) {
        return distanceTo(serviceBall) - serviceBall.getWidth() / 2.0f <= EffectCache.instance.getHalfWidth(this.shapeIndex);
    }

    /**
     * Example: a 20x20 bubble at (0,0) has its centre at (10,10), and a 20x20 ball at (30,10) has
     * its centre at (40,20). Then dx=-30, dy=-10, and the distance is sqrt(1000), about 31.6.
     */
    public final float distanceTo(Bounds ball) {
        float centerX = this.x + this.width / 2.0f;
        float centerY = this.y + this.height / 2.0f;
        float ballCenterX = ball.getX() + ball.getWidth() / 2.0f;
        float ballCenterY = ball.getY() + ball.getHeight() / 2.0f;

        float dx = centerX - ballCenterX;
        float dy = centerY - ballCenterY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // Deceleration brings the bubble to rest after drag * 1.5.
    @Override
    public final void setVelocity(float vx, float vy) {
        // Example: speedScale 0.7, drag 5 and vx 10 give velocityX 7 and accelerationX -7/7.5,
        // about -0.93, so the velocity reaches zero after 7.5 time units.
        this.velocityX = (this.speedScale * vx);
        this.velocityY = (this.speedScale * vy);

        this.accelerationX = (-this.velocityX / (this.drag * 1.5F));
        this.accelerationY = (-this.velocityY / (this.drag * 1.5F));
    }

    public final int getType() {
        return this.type;
    }

    protected final float remainingTime() {
        return this.lifetime - this.elapsed;
    }

    public final boolean isHit() {
        return this.hitDone;
    }

    public final float getRange() {
        return EffectCache.instance.getLeftOffset(this.shapeIndex);
    }

    public final int getGroup() {
        return this.group;
    }

    public final int getHitIndex() {
        return this.hitIndex;
    }

    /**
     * Runs onFinished once, if set, on the game thread, then detaches this bubble from its
     * partners.
     */
    public final void release() {
        if (this.onFinished != null) {
            GameApp.instance.runOnGameThread(this.onFinished);
            this.onFinished = null;
        }

        unlink();
    }

    /**
     * Only the first call registers a shape; later calls change nothing, and hitDone remains true.
     */
    public final void hit() {
        if (!this.hitDone) {
            float centerX = this.x + getWidth() / 2.0f;
            float centerY = this.y + getHeight() / 2.0f;

            // Bubble centre converted to coordinates relative to the ice-shape scene; the returned
            // index is kept for getHitIndex.
            this.hitIndex = this.iceShape.addShape(this.shapeIndex, centerX - this.iceShape.getX(), centerY - this.iceShape.getY(), false);

            this.hitDone = true;
        }
    }

    /**
     * Removes each shared pair from the partner's list, choosing whichever side of the pair is not
     * this bubble, then plays a sound from the sound bank.
     */
    protected final void unlink() {
        for (int i = 0; i < this.links.size(); i++) {
            ConnectionPair connection = (ConnectionPair) this.links.get(i);
            (connection.first != this ? connection.first : connection.second).links.remove(connection);
        }
        SoundBank.INSTANCE.play(4);
    }
}
