/*
 * Base of the sounds and tracks. The constructor registers the entity with its manager, and
 * release stops it and unregisters it, so it stays registered from construction until release.
 * Both volumes start at full; setVolume only stores them and leaves applying them to subclasses.
 */
package audio;

/**
 * One sound or music track of an audio manager, with its left and right volumes (before the
 * manager's master volume is applied).
 */
public abstract class AudioEntity
{
	private final BaseAudioManager audioManager;

	protected float leftVolume = 1.0F;
	protected float rightVolume = 1.0F;

	public AudioEntity(final BaseAudioManager audioManager)
	{
		this.audioManager = audioManager;
		audioManager.add(this);
	}

	public final BaseAudioManager getAudioManager()
	{
		return audioManager;
	}

	public final float getMasterVolume()
	{
		return audioManager.getMasterVolume();
	}

	/** Sets both sides to the same volume. */
	public void setVolume(final float volume)
	{
		setVolume(volume, volume);
	}

	public void setVolume(final float leftVolume, final float rightVolume)
	{
		this.leftVolume = leftVolume;
		this.rightVolume = rightVolume;
	}

	public abstract void stop();

	public abstract void resume();

	/** Stops the entity and takes it from its manager. */
	public void release()
	{
		// Stopping comes before removal, so the manager still holds the entity while it stops.
		stop();
		audioManager.remove(this);
	}
}
