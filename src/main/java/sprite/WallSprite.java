/*
 * Draws a flat rectangle. Like Sprite it sizes its quad and registers the buffer, but onInitDraw
 * turns texturing off, so the strip is filled with whatever colour GL currently holds.
 */
package sprite;

import app.buffer.BufferManager;

import buffer.VertexBuffer;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import scene.Bounds;

/** An untextured rectangle in the shape's colour. */
public class WallSprite extends Bounds {
	private final VertexBuffer buffer;

	protected float width;
	protected float height;

	public WallSprite(final float x, final float y, final float width, final float height,
			final VertexBuffer buffer) {
		super(x, y);
		this.width = width;
		this.height = height;
		this.buffer = buffer;
		buffer.update(width, height);
		// The buffer passed in is registered here, so each wall needs a buffer of its own.
		BufferManager.getInstance().addBuffer(buffer);
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	protected void onInitDraw(final GL10 gl) {
		super.onInitDraw(gl);
		// Both texturing and the texture-coordinate array are switched off, or GL would still read
		// coordinates left by the last sprite.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	@Override
	protected void applyVertices(final GL10 gl) {
		// Only the vertex pointer is set, since no texture coordinates are used.
		buffer.applyVertexPointer(gl);
	}

	@Override
	protected void drawVertices(final GL10 gl, final RenderState state) {
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
