/*
 * Keeps returned objects in a list and hands out the most recently returned one first, creating a
 * new one through the subclass when the list is empty.
 */
package pool;

import java.util.ArrayList;

/** Hands out objects that were given back, and makes a new one when none is left. */
public abstract class ObjectPool {
	private final ArrayList free = new ArrayList();

	/** Makes a new object for the pool. */
	protected abstract Object create();

	public Object obtain() {
		final int last = free.size() - 1;
		return last >= 0 ? free.remove(last) : create();
	}

	/** Gives an object back for a later obtain. */
	public void recycle(final Object item) {
		free.add(item);
	}
}
