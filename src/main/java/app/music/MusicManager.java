package app.music;

import audio.BaseAudioManager;

/**
 * The engine's music manager: it keeps the music tracks, each with its own MediaPlayer, and their
 * master volume.
 */
public final class MusicManager
	extends BaseAudioManager
{
}
