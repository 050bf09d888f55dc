package scene2;

import render.RenderState;

import javax.microedition.khronos.opengles.GL10;

/**
 * Represents an entity within the logical scene that can
 * update itself and draw itself. This denotes when it's paused or hidden.
 *
 */
public abstract class SceneNode implements SceneEntity {
	
	/**
	 * New nodes start unpaused and visible.
	 */
	private boolean paused;
	private boolean visible = true;
	
	/**
	 * Only stored and returned here. Nothing in this class orders nodes by it.
	 */
	private int priority = 0;
	
	protected abstract void update(float delta);
	
	@Override
	public final void draw(GL10 gl, RenderState state) {
		// Hidden nodes skip onDraw but still update through tick.
		if (visible)
			onDraw(gl, state);
	}
	
	protected abstract void onDraw(GL10 gl, RenderState state);

	@Override
	public void reset() {
		// Priority is left unchanged by reset.
		visible = true;
		paused = false;
		onReset();
	}

	/** Runs at the end of reset(); subclasses reset their own state here. */
	public void onReset() {
	}

	/** Show or hide this node */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public final void tick(float delta) {
		// Paused nodes skip update but are still drawn.
		if (!paused)
			update(delta);
	}

	/** Pause or resume this node */
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	/** Sets this node's priority */
	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/** @return true if this node is shown */
	public final boolean isVisible() {
		return visible;
	}
	
	/** @return true if this node is paused */
	public final boolean isPaused() {
		return paused;
	}
	
	/** @return this node's priority */
	public final int getPriority() {
		return priority;
	}
}
