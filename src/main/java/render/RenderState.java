/*
 * A fixed camera rectangle that sets GL's projection and converts touches between surface, scene
 * and camera-relative coordinates.
 */
package render;

import input.TouchEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * The camera: the rectangle of the scene that is shown on the surface. Scene coordinates grow to
 * the right and downwards; the camera maps the surface onto x..x+width, y..y+height.
 */
public class RenderState {
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public RenderState(final int x, final int y, final int width, final int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Loads this camera's orthographic projection into the current matrix. */
	public void applyProjection(final GL10 gl) {
		gl.glLoadIdentity();
		// Bottom and top are swapped so that y grows downwards; near and far of -1 and 1 suit flat
		// 2D drawing.
		gl.glOrthof(x, x + width, y + height, y, -1f, 1f);
	}

	/** Sets up the matrices before the screen is cleared and the background drawn. */
	public void prepareClear(final GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		applyProjection(gl);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Leaves the model-view matrix current and cleared, so each shape's draw starts from the
		// identity.
		gl.glLoadIdentity();
	}

	/** Sets up the matrices before the sprite layers are drawn. */
	public void prepareDraw(final GL10 gl) {
		// Drawing needs the same matrices as clearing, so this repeats that setup.
		prepareClear(gl);
	}

	/**
	 * Maps a touch at (surfaceX, surfaceY) on a surface of the given size into the scene
	 * coordinates of this camera. A surface of no size yet counts as the camera's own.
	 */
	public void toSceneTouch(final TouchEvent evt, final float surfaceWidth,
			final float surfaceHeight) {
		// For example, a camera 480 by 800 at the origin on a 720 by 1200 surface maps a touch at
		// (360, 600) to (240, 400).
		final float sx = surfaceWidth > 0 ? width / surfaceWidth : 1f;
		final float sy = surfaceHeight > 0 ? height / surfaceHeight : 1f;
		evt.set(x + evt.getX() * sx, y + evt.getY() * sy);
	}

	/** Moves a scene touch into this camera's space (relative to its corner). */
	public void transformTouch(final TouchEvent evt) {
		evt.set(evt.getX() - x, evt.getY() - y);
	}

	/** Undoes transformTouch. */
	public void inverseTransformTouch(final TouchEvent evt) {
		evt.set(evt.getX() + x, evt.getY() + y);
	}
}
