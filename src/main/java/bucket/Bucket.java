/*
 * Abstract store for one layer: a scene adds entities and touchables to it, then calls update,
 * draw and reset, which pass on to every entity in the order it was added.
 */
package bucket;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;
import scene.Touchable;
import scene2.SceneEntity;

/**
 * One drawing layer of a scene.SceneLayer: the entities it updates and draws in the order they
 * were added, and the touchables the layer tests, in the order they were added.
 */
public abstract class Bucket {
	public abstract void addEntity(SceneEntity entity);

	public abstract void remove(SceneEntity entity);

	public abstract void addTouchable(Touchable touchable);

	public abstract ArrayList getTouchables();

	public abstract void update(float seconds);

	public abstract void draw(GL10 gl, RenderState state);

	public abstract void reset();
}
