/*
 * Tracks audio entities through the package-private add and remove, so that releaseAll can release
 * every one of them and then the manager's own resources through the overridable release.
 */
package audio;

import java.util.ArrayList;

/**
 * Keeps the audio entities made for it and the master volume that scales all of them.
 */
public class BaseAudioManager
{
	private final ArrayList entities = new ArrayList();
	private final float masterVolume = 1.0F;

	/** Called by each new entity, so the manager can release it. */
	final void add(final AudioEntity entity)
	{
		entities.add(entity);
	}

	final void remove(final AudioEntity entity)
	{
		entities.remove(entity);
	}

	public final float getMasterVolume()
	{
		return masterVolume;
	}

	/** Releases every entity, then what the manager itself holds (release()). */
	public final void releaseAll()
	{
		// The loop runs over a copy, so an entity that removes itself while releasing does not
		// shift the loop's indexes.
		final Object[] all = entities.toArray();
		for (int i = 0; i < all.length; i++)
		{
			((AudioEntity) all[i]).release();
		}
		release();
	}

	/** Releases what the manager itself holds; subclasses add their own resources. */
	public void release()
	{
		entities.clear();
	}
}
