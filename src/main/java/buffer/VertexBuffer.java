/*
 * Holds one quad's corner coordinates for drawing. The corners are rewritten when the size
 * changes, and GL is pointed at them either in a GL buffer object or in client memory.
 */
package buffer;

import app.buffer.GlBuffer;

import gl.GLHelper;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The four corners of a width x height quad at 0, 0, as a triangle strip: top left, bottom left,
 * top right, bottom right.
 */
public final class VertexBuffer extends GlBuffer {
	public VertexBuffer(final float width, final float height) {
		// Eight floats: the x and y of each of the four corners.
		super(8, GL11.GL_STATIC_DRAW);
		update(width, height);
	}

	public synchronized void update(final float width, final float height) {
		getBuffer().put(new float[] { 0, 0, 0, height, width, 0, width, height });
		// Without this flag the GL buffer would keep the old size.
		markNeedsUpload();
	}

	/** Points GL's vertex array at the quad: the GL buffer once it exists, else client memory. */
	public void applyVertexPointer(final GL10 gl) {
		if (isCreated() && gl instanceof GL11) {
			final GL11 gl11 = (GL11) gl;
			upload(gl11);
			// Stride 0 and offset 0: the corners start at the beginning of the bound buffer,
			// packed two floats each.
			gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
			// Unbound again, so that pointers into client memory keep working.
			GLHelper.bindVertexArrayName(gl11, 0);
		} else {
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, getBuffer().floats);
		}
	}
}
