/*
 * Wraps one MediaPlayer as an AudioEntity. Playback calls go straight to the player, and the
 * volume sent to it is each channel level times the manager's master volume.
 */
package app.music;

import android.media.MediaPlayer;

import audio.AudioEntity;

/**
 * A music track played by its own prepared MediaPlayer.
 */
public final class MusicTrack
	extends AudioEntity
{
	private final MediaPlayer player;

	MusicTrack(final MusicManager manager, final MediaPlayer player)
	{
		super(manager);
		this.player = player;
	}

	/** Starts, or goes on from where pause() or stop() left the track. */
	public final void play()
	{
		player.start();
	}

	public final void pause()
	{
		// Only a playing player is paused, so stop() also works on a track that never started.
		if (player.isPlaying())
		{
			player.pause();
		}
	}

	@Override
	public final void resume()
	{
		// Resuming starts the player again from where it was paused.
		play();
	}

	/** Pauses and rewinds, so the next play() starts from the beginning. */
	@Override
	public final void stop()
	{
		pause();
		player.seekTo(0);
	}

	public final void setLooping(final boolean looping)
	{
		player.setLooping(looping);
	}

	@Override
	public final void setVolume(final float leftVolume, final float rightVolume)
	{
		super.setVolume(leftVolume, rightVolume);
		final float v = getMasterVolume();
		// Each channel is scaled by the master volume: a level of 0.8 with master 0.5 sends 0.4 to
		// the player.
		player.setVolume(this.leftVolume * v, this.rightVolume * v);
	}

	@Override
	public final void release()
	{
		super.release();
		// The player cannot be used after this, so release must be the last call on the track.
		player.release();
	}
}
