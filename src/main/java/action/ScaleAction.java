/*
 * A uniform scale tween. With the centre constructor it also fixes the host's scale centre, set
 * again every frame before the scale.
 */
package action;

import scene.Bounds;

/** Scales the host; given a centre, that local point stays in place while it scales. */
public class ScaleAction extends IntervalAction {
	private final float from;
	private final float to;
	private final float centerX;
	private final float centerY;
	/**
	 * When false, apply never touches the host's scale centre.
	 */
	private final boolean centered;

	public ScaleAction(final float seconds, final float from, final float to) {
		super(seconds, null);
		this.from = from;
		this.to = to;
		this.centerX = 0f;
		this.centerY = 0f;
		this.centered = false;
	}

	public ScaleAction(final float seconds, final float from, final float to, final float centerX, final float centerY) {
		super(seconds, null);
		this.from = from;
		this.to = to;
		this.centerX = centerX;
		this.centerY = centerY;
		this.centered = true;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		if (centered) {
			// Set every frame, so while this action runs it replaces any centre given to the host
			// elsewhere.
			host.setScaleCenter(centerX, centerY);
		}
		// For example, from 1 to 2 at done 0.5 gives a scale of 1.5.
		host.setScale(from + (to - from) * done);
	}
}
