/*
 * A preset FadeAction that takes only a duration and uses the default easing with no listener.
 */
package action;

/** Fades the host out, alpha 1 to 0. */
public class AlphaAction extends FadeAction {
	public AlphaAction(final float seconds) {
		super(seconds, 1f, 0f);
	}
}
