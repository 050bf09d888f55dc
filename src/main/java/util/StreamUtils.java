/*
 * Closes streams without throwing: null is skipped and an IOException from close is swallowed.
 */
package util;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
	private StreamUtils() {
	}

	/** Closes the stream if there is one; a failure to close is ignored. */
	public static void close(final InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * Same as close; both names lead to one implementation.
	 */
	public static void closeQuietly(final InputStream in) {
		close(in);
	}
}
