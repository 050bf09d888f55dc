/*
 * Passes asset streams through untouched: wrap returns the very stream it is given, so closing
 * either one closes the same stream.
 */
package stream;

import java.io.InputStream;

/** The filter that asset streams pass through before they are read. Assets ship plain. */
public final class InputFilter {
	private InputFilter() {
	}

	/** Hands the stream on unchanged. */
	public static InputStream wrap(final InputStream input) {
		return input;
	}
}
