/*
 * Base for the screen fill a scene draws first: update advances it each frame and does nothing by
 * default, and draw paints it.
 */
package background;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

/** What a scene.SceneLayer draws behind its sprite layers when it clears the screen. */
public abstract class Background {
	public void update(final float seconds) {
	}

	public abstract void draw(GL10 gl, RenderState state);
}
