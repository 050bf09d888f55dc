/*
 * A static helper with no instances. load opens the asset's file descriptor, asks the manager's
 * SoundPool to load from it at priority 1, and wraps the returned sound id in a SoundChannel.
 */
package app.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Loads sounds from the assets into a SoundPoolManager's pool. It lives beside SoundChannel,
 * whose constructor only this package can call.
 */
public final class SoundLoader
{
	private SoundLoader()
	{
	}

	/**
	 * @param assetPath the asset file, e.g. "sounds/bn_pressed.ogg"; stored uncompressed in the
	 *            package, as .ogg files are
	 * @return the sound, ready to play() once the pool has decoded it
	 */
	public static SoundChannel load(final SoundPoolManager manager, final Context context, final String assetPath)
			throws IOException
	{
		// openFd throws for a missing asset or one stored compressed; load passes that IOException
		// on to the caller.
		final AssetFileDescriptor descriptor = context.getAssets().openFd(assetPath);
		try {
			return new SoundChannel(manager, manager.getSoundPool().load(descriptor, 1));
		} finally {
			// The descriptor is closed in finally, so it is released even when the pool call
			// throws.
			descriptor.close();
		}
	}
}
