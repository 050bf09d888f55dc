package graphics;

import render.RenderState;

import javax.microedition.khronos.opengles.GL10;

/**
 * Anything that can be drawn on an OpenGL surface.
 */
public interface GlDrawable {

	/**
	 * Implementations draw with the given GL context and shared render state.
	 */
	public void draw(GL10 gl, RenderState state);
}
