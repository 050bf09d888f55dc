/*
 * Keeps entities and touchables in two array lists; update ticks each entity by index, draw draws
 * each one and reset resets each one.
 */
package bucket;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;
import scene.Touchable;
import scene2.SceneEntity;

/** A Bucket backed by two lists. */
public class ListBucket extends Bucket {
	private final ArrayList entities = new ArrayList();
	private final ArrayList touchables = new ArrayList();

	public ListBucket() {
	}

	@Override
	public void addEntity(final SceneEntity entity) {
		// Duplicates are kept, so an entity added twice ticks and draws twice; remove takes out
		// only the first copy.
		entities.add(entity);
	}

	@Override
	public void remove(final SceneEntity entity) {
		entities.remove(entity);
	}

	@Override
	public void addTouchable(final Touchable touchable) {
		touchables.add(touchable);
	}

	@Override
	public ArrayList getTouchables() {
		// The live list is returned, so the caller sees later additions, and changes it makes
		// reach the bucket.
		return touchables;
	}

	@Override
	public void update(final float seconds) {
		// Counted anew each pass: an entity's update may add or remove entities.
		for (int i = 0; i < entities.size(); i++) {
			((SceneEntity) entities.get(i)).tick(seconds);
		}
	}

	@Override
	public void draw(final GL10 gl, final RenderState state) {
		// Entities draw in the order they were added, so later ones paint over earlier ones.
		for (int i = 0; i < entities.size(); i++) {
			((SceneEntity) entities.get(i)).draw(gl, state);
		}
	}

	@Override
	public void reset() {
		for (int i = 0; i < entities.size(); i++) {
			((SceneEntity) entities.get(i)).reset();
		}
	}
}
