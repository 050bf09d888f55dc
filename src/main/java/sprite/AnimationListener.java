/*
 * Callback for AnimatedSprite.animate, run once from update when the last loop ends, with the
 * sprite that finished.
 */
package sprite;

/** Told when an AnimatedSprite has played its tiles the number of times it was asked. */
public interface AnimationListener {
	void onAnimationFinished(AnimatedSprite sprite);
}
