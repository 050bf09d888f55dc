/*
 * Clears the colour buffer to one fixed colour on every draw.
 */
package background;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

/** Fills the screen with one colour. */
public class SolidBackground extends Background {
	private final float red;
	private final float green;
	private final float blue;

	public SolidBackground(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public void draw(final GL10 gl, final RenderState state) {
		// Alpha is always 1, so the fill is opaque; the three channels take GL's 0 to 1 range.
		gl.glClearColor(red, green, blue, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
