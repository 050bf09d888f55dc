/*
 * Plays one loaded sample through the manager's SoundPool, scaling its stored left and right
 * volumes by the master volume and remembering the stream id that later volume and stop calls
 * target.
 */
package app.sound;

import audio.AudioEntity;

public final class SoundChannel
	extends AudioEntity
{
	/**
	 * Zero until play is called; SoundPool also returns 0 when a play fails.
	 */
	private int streamId;
	private int loop;
	private float rate;
	private final int soundId;
	
	SoundChannel(SoundPoolManager manager, int soundId)
	{
		super(manager);
		streamId = 0;
		loop = 0;
		rate = 1.0F;
		this.soundId = soundId;
	}
	
	@Override
	public final void setVolume(float volume)
	{
		setVolume(volume, volume);
	}
	
	@Override
	public final void setVolume(float lv, float rv)
	{
		super.setVolume(lv, rv);
		// Without a live stream the new volume is only stored and takes effect on the next play,
		// e.g. left 0.5 with master 0.8 plays at 0.4.
		if (streamId != 0)
		{
			float v = getMasterVolume();
			float leftVolume = this.leftVolume * v;
			float rightVolume = this.rightVolume * v;
			((SoundPoolManager) super.getAudioManager()).getSoundPool().setVolume(streamId, leftVolume, rightVolume);
		}
	}
	
	public final void play()
	{
		float v = getMasterVolume();
		float leftVolume = this.leftVolume * v;
		float rightVolume = this.rightVolume * v;
		// Priority 1; loop stays 0 here, which SoundPool plays once, and rate 1.0 is normal speed.
		streamId = ((SoundPoolManager) super.getAudioManager()).getSoundPool().play(soundId, leftVolume, rightVolume, 1, loop, rate);
	}
	
	@Override
	public final void stop()
	{
		if (streamId != 0)
		{
			((SoundPoolManager) super.getAudioManager()).getSoundPool().stop(streamId);
		}
	}
	
	@Override
	public final void resume()
	{
	}
}
