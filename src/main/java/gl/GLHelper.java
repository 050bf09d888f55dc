/*
 * Thin static wrappers over GL10 and GL11 calls, so drawing code shares one set of state switches.
 * resetState sets the baseline: no depth test, dithering, lighting or face culling, blending on,
 * flat shading and opaque white colour. The vertex-buffer helpers all target GL_ARRAY_BUFFER, so a
 * buffer must be bound with bindVertexArrayName before sendBufferData fills it.
 */
package gl;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** The GL state switches that the drawing code shares. */
public final class GLHelper {
	private GLHelper() {
	}

	/** Puts GL back into the state every draw starts from. */
	public static void resetState(final GL10 gl) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE for the source means colours are expected to be premultiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glColor4f(1f, 1f, 1f, 1f);
	}

	public static void enableTextures(final GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public static void enableTexCoordArray(final GL10 gl) {
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public static void enableVertexArray(final GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public static void enableDepthTest(final GL10 gl) {
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	public static void disableDepthTest(final GL10 gl) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}

	public static void blendFunction(final GL10 gl, final int source, final int destination) {
		gl.glBlendFunc(source, destination);
	}

	public static void setColor(final GL10 gl, final float red, final float green,
			final float blue, final float alpha) {
		gl.glColor4f(red, green, blue, alpha);
	}

	public static void bindVertexArrayName(final GL11 gl, final int bufferId) {
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
	}

	public static void sendBufferData(final GL11 gl, final ByteBuffer data, final int usage) {
		// The byte size passed is the buffer's full capacity, regardless of its position or limit.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, data.capacity(), data, usage);
	}

	public static void deleteBuffer(final GL11 gl, final int bufferId) {
		gl.glDeleteBuffers(1, new int[] { bufferId }, 0);
	}
}
