/*
 * Owns the single SoundPool that SoundChannel instances play through, created for up to 10
 * simultaneous streams on the music audio stream.
 */
package app.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import audio.BaseAudioManager;

public final class SoundPoolManager
	extends BaseAudioManager
{
	private final SoundPool soundPool;
	
	public SoundPoolManager()
	{
		this(10);
	}
	
	private SoundPoolManager(int maxStreams)
	{
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	
	final SoundPool getSoundPool()
	{
		return soundPool;
	}
	
	@Override
	public final void release()
	{
		// Base cleanup runs before the pool is freed; the pool cannot be used afterwards.
		super.release();
		soundPool.release();
	}
}
