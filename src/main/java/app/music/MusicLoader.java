/*
 * Builds a MusicTrack: it opens an asset's file descriptor, points a new MediaPlayer at that slice
 * of the package, and prepares the player synchronously.
 */
package app.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Loads music tracks from the assets.
 */
public final class MusicLoader
{
	private MusicLoader()
	{
	}

	/**
	 * @param assetPath the asset file, e.g. "sounds/level_bg.ogg"; stored uncompressed in the
	 *            package, as .ogg files are
	 * @return the track, prepared and ready to play()
	 */
	public static MusicTrack load(final MusicManager manager, final Context context, final String assetPath)
			throws IOException
	{
		final MediaPlayer player = new MediaPlayer();
		final AssetFileDescriptor descriptor = context.getAssets().openFd(assetPath);
		try {
			// The offset and length select the asset's bytes within the package file.
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		} finally {
			// Closed whether or not setDataSource succeeds; MediaPlayer allows the descriptor to
			// be closed after setDataSource returns.
			descriptor.close();
		}
		// A blocking prepare; an IOException goes to the caller.
		player.prepare();
		return new MusicTrack(manager, player);
	}
}
