/*
 * Pass-through hook: decode returns the same stream it was given, unread and unwrapped.
 */
package codec;

import java.io.InputStream;

/** The decoder that level assets pass through before they are parsed. Assets ship plain. */
public final class AssetDecoder {
	private AssetDecoder() {
	}

	/** Hands the stream on unchanged. */
	public static InputStream decode(final InputStream input) {
		return input;
	}
}
