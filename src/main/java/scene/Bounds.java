/*
 * Holds the transform, colour and motion state of every drawable and keeps three views of the same
 * transform in step: applyTransformations for GL, toLocalCoords to undo it for touch tests, and
 * toSceneCoordinates to apply it to points. Update integrates the motion, then runs the actions
 * and the onUpdate hook; onDraw drives the four drawing hooks that subclasses fill in.
 */
package scene;

import animation.Animation;

import gl.GLHelper;

import input.TouchEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;
import scene2.SceneNode;

/**
 * The shape under every sprite, label and container: a position, a size that the subclass gives,
 * scale and rotation about their own centres, a colour with alpha, a blend function, and a
 * velocity and acceleration that update integrates.
 * <p>
 * Drawing runs onInitDraw, then applyTransformations, applyVertices and drawVertices inside a
 * pushed model-view matrix. Touch tests undo the same transformations.
 */
public abstract class Bounds extends SceneNode implements Touchable {
	protected float x;
	protected float y;

	/** The horizontal scale, which is the whole scale while it is uniform. */
	protected float scale = 1f;
	/**
	 * Only setScale(float, float) makes this differ from scale.
	 */
	protected float scaleY = 1f;
	/**
	 * Scale and rotation centres are offsets from the top left corner, not scene points.
	 */
	protected float scaleCenterX;
	protected float scaleCenterY;

	protected float rotation;
	protected float rotationCenterX;
	protected float rotationCenterY;

	protected float red = 1f;
	protected float green = 1f;
	protected float blue = 1f;
	protected float alpha = 1f;

	/**
	 * The default blend suits premultiplied alpha; ItemParticle switches to GL_SRC_ALPHA for plain
	 * alpha.
	 */
	protected int sourceBlend = GL10.GL_ONE;
	protected int destinationBlend = GL10.GL_ONE_MINUS_SRC_ALPHA;

	/**
	 * Velocity is in units per second and acceleration in units per second squared; update
	 * integrates both.
	 */
	protected float velocityX;
	protected float velocityY;
	protected float accelerationX;
	protected float accelerationY;

	/** The timed actions running on this shape, in the order they were added. */
	private final ArrayList actions = new ArrayList();

	public Bounds(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public float getBaseWidth() {
		return getWidth();
	}

	public float getBaseHeight() {
		return getHeight();
	}

	/** Half the width: the radius of a round shape such as a bomb. */
	public float getRadius() {
		return getWidth() / 2f;
	}

	/**
	 * Width uses scale and height uses scaleY, matching setScale(float, float).
	 */
	public float getScaledWidth() {
		return getWidth() * scale;
	}

	public float getScaledHeight() {
		return getHeight() * scaleY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(final float scale) {
		this.scale = scale;
		this.scaleY = scale;
	}

	public void setScale(final float scaleX, final float scaleY) {
		this.scale = scaleX;
		this.scaleY = scaleY;
	}

	/** The point, relative to the top left corner, that scaling keeps in place. */
	public void setScaleCenter(final float x, final float y) {
		scaleCenterX = x;
		scaleCenterY = y;
	}

	/** Rotation in degrees, clockwise on screen. */
	public void setRotation(final float degrees) {
		rotation = degrees;
	}

	public void setRotationCenter(final float x, final float y) {
		rotationCenterX = x;
		rotationCenterY = y;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(final float alpha) {
		this.alpha = alpha;
	}

	public void setColor(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setColor(final float red, final float green, final float blue, final float alpha) {
		setColor(red, green, blue);
		this.alpha = alpha;
	}

	public void setBlendFunction(final int source, final int destination) {
		sourceBlend = source;
		destinationBlend = destination;
	}

	public void setVelocity(final float x, final float y) {
		velocityX = x;
		velocityY = y;
	}

	public void setAcceleration(final float x, final float y) {
		accelerationX = x;
		accelerationY = y;
	}

	/** Starts a timed action on this shape; it runs each frame until it finishes. */
	public void addAction(final Animation action) {
		// Adding the same action twice makes it run twice a frame, until remove takes out one
		// copy.
		actions.add(action);
	}

	/** Stops a timed action without finishing it. */
	public void removeAction(final Animation action) {
		actions.remove(action);
	}

	/** Stops every timed action on this shape. */
	public void clearActions() {
		actions.clear();
	}

	/**
	 * Runs one frame of each action and drops those that finish. A listener may add or remove
	 * actions meanwhile: one removed is not run, one added starts on the next frame.
	 */
	private void runActions(final float seconds) {
		// Copies the list first, so a listener that changes actions mid-loop does not disturb the
		// walk.
		final Object[] running = actions.toArray();
		for (int i = 0; i < running.length; i++) {
			final Animation action = (Animation) running[i];
			// The contains check skips an action removed earlier in this frame; a true result from
			// update means the action has finished.
			if (actions.contains(action) && action.update(this, seconds)) {
				actions.remove(action);
			}
		}
	}

	/** Integrates acceleration and velocity, then runs the onUpdate hook. */
	@Override
	protected void update(final float seconds) {
		// Velocity is updated before position, so the new velocity moves the shape; for example,
		// from rest with acceleration 10, a 0.1 s step gives velocity 1 and a move of 0.1.
		velocityX += accelerationX * seconds;
		velocityY += accelerationY * seconds;
		x += velocityX * seconds;
		y += velocityY * seconds;

		// Actions run after the motion step, so they see this frame's new position and may
		// override it.
		runActions(seconds);
		onUpdate(seconds);
	}

	/** Runs once a frame after the shape has moved. */
	protected void onUpdate(final float seconds) {
	}

	@Override
	protected void onDraw(final GL10 gl, final RenderState state) {
		// A culled shape sets no colour or blend and pushes no matrix.
		if (isCulled(state)) {
			return;
		}
		onInitDraw(gl);
		// Pushing and popping keeps this shape's transformation from reaching the shapes drawn
		// after it.
		gl.glPushMatrix();
		applyTransformations(gl);
		applyVertices(gl);
		drawVertices(gl, state);
		gl.glPopMatrix();
	}

	/** Whether the shape can be skipped for this camera; a plain shape is always drawn. */
	protected boolean isCulled(final RenderState state) {
		return false;
	}

	/** Sets the colour, blend function and vertex array for this shape. */
	protected void onInitDraw(final GL10 gl) {
		GLHelper.setColor(gl, red, green, blue, alpha);
		GLHelper.enableVertexArray(gl);
		GLHelper.blendFunction(gl, sourceBlend, destinationBlend);
	}

	/** Applies position, rotation and scale to the model-view matrix. */
	protected void applyTransformations(final GL10 gl) {
		// GL applies the last call to the vertices first, so a vertex is scaled, then rotated,
		// then moved to the position.
		gl.glTranslatef(x, y, 0f);

		// Rotation and scale are skipped at their neutral values, which saves three matrix calls
		// each.
		if (rotation != 0) {
			gl.glTranslatef(rotationCenterX, rotationCenterY, 0f);
			gl.glRotatef(rotation, 0f, 0f, 1f);
			gl.glTranslatef(-rotationCenterX, -rotationCenterY, 0f);
		}

		if (scale != 1f || scaleY != 1f) {
			gl.glTranslatef(scaleCenterX, scaleCenterY, 0f);
			gl.glScalef(scale, scaleY, 1f);
			gl.glTranslatef(-scaleCenterX, -scaleCenterY, 0f);
		}
	}

	/** Hands the shape's vertices to GL; a plain shape has none. */
	protected void applyVertices(final GL10 gl) {
	}

	/** Draws the vertices that applyVertices handed over. */
	protected void drawVertices(final GL10 gl, final RenderState state) {
	}

	/** The shape's quad as x, y pairs in local coordinates, or null when it has none. */
	public float[] getVertices() {
		return null;
	}

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		return false;
	}

	@Override
	public boolean containsPoint(final float x, final float y) {
		final float[] local = toLocalCoords(x, y);
		// A half-open test: a point on the right or bottom edge is outside, and getWidth and
		// getHeight give the unscaled size.
		return local[0] >= 0 && local[0] < getWidth() && local[1] >= 0 && local[1] < getHeight();
	}

	/** Maps a scene point into this shape's unscaled, unrotated space (0,0 = top left). */
	@Override
	public float[] toLocalCoords(final float sceneX, final float sceneY) {
		// Undoes applyTransformations in reverse order: the position, then the rotation by the
		// negated angle, then the scale.
		float px = sceneX - x;
		float py = sceneY - y;

		if (rotation != 0) {
			final double rad = Math.toRadians(-rotation);
			final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			final float dx = px - rotationCenterX, dy = py - rotationCenterY;
			px = rotationCenterX + dx * cos - dy * sin;
			py = rotationCenterY + dx * sin + dy * cos;
		}

		// When either scale is zero, neither axis is unscaled, since dividing would give infinity.
		if (scale != 0 && scaleY != 0) {
			px = scaleCenterX + (px - scaleCenterX) / scale;
			py = scaleCenterY + (py - scaleCenterY) / scaleY;
		}

		return new float[] { px, py };
	}

	/** Maps a point of this shape's own space into the scene. */
	public float[] toSceneCoordinates(final float localX, final float localY) {
		// Applies the same steps as applyTransformations, in the same order: scale about its
		// centre, rotate about its centre, then add the position.
		float px = scaleCenterX + (localX - scaleCenterX) * scale;
		float py = scaleCenterY + (localY - scaleCenterY) * scaleY;

		if (rotation != 0) {
			final double rad = Math.toRadians(rotation);
			final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			final float dx = px - rotationCenterX, dy = py - rotationCenterY;
			px = rotationCenterX + dx * cos - dy * sin;
			py = rotationCenterY + dx * sin + dy * cos;
		}

		return new float[] { x + px, y + py };
	}

	/** The shape's centre in scene coordinates. */
	public float[] getCenter() {
		// The centre moves with rotation and scale only as far as their centres differ from the
		// middle; with both centres at the middle, the result is simply the position plus half the
		// size.
		return toSceneCoordinates(getWidth() / 2f, getHeight() / 2f);
	}
}
