/*
 * Wraps a direct byte buffer in a float view; put rewinds both views to 0 so GL reads from the
 * start.
 */
package gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** A direct, native-order store of floats that GL reads from. */
public final class DataBuffer {
	public final ByteBuffer nativeBuffer;
	public final FloatBuffer floats;

	public DataBuffer(final int floatCount) {
		// Four bytes per float; native order lets GL read the values as written.
		nativeBuffer = ByteBuffer.allocateDirect(floatCount * 4).order(ByteOrder.nativeOrder());
		floats = nativeBuffer.asFloatBuffer();
	}

	/** Replaces the contents with the given values. */
	public void put(final float[] values) {
		floats.position(0);
		floats.put(values);
		floats.position(0);
		nativeBuffer.position(0);
	}
}
