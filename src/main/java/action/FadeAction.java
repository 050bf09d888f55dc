/*
 * An alpha tween: IntervalAction supplies the share done, the easing reshapes it, and apply
 * interpolates between from and to.
 */
package action;

import easing.Easing;

import scene.Bounds;

/** Changes the host's alpha; with only a duration it fades in from 0 to 1. */
public class FadeAction extends IntervalAction {
	private final float from;
	private final float to;
	private final Easing easing;

	public FadeAction(final float seconds) {
		this(seconds, 0f, 1f);
	}

	public FadeAction(final float seconds, final float from, final float to) {
		this(seconds, from, to, Easing.DEFAULT);
	}

	public FadeAction(final float seconds, final float from, final float to, final Easing easing) {
		// A fade never takes a listener here; to hear its end, wrap it in a SequenceAction with
		// one.
		super(seconds, null);
		this.from = from;
		this.to = to;
		this.easing = easing;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		// The eased share is interpolated; if the easing returned done unchanged, from 0 to 1 at
		// done 0.25 would give alpha 0.25.
		host.setAlpha(from + (to - from) * easing.apply(done));
	}
}
