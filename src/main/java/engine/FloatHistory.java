package engine;

import java.util.Arrays;

public class FloatHistory {

	private int index;
	
	/** Stored values; always three elements */
	protected final float[] values = new float[3];

	public FloatHistory(int length) {
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/** Copies an array into {@link #values} */
	public final void setValues(float[] src) {
		// If src is longer than three, the first write throws ArrayIndexOutOfBoundsException
		// before any copy. If it is shorter, the later slots keep their values.
		for (int i = src.length - 1; i >= 0; i--) {
			values[i] = src[i];
		}
	}

	@Override
	public String toString() {
		return "Values: "+Arrays.toString(values);
	}
	
}
