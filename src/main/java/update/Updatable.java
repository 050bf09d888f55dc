/*
 * Declares the two calls of a game-clock object: tick with the frame's seconds, and reset, whose
 * effect each implementer decides.
 */
package update;

/**
 * Something that advances with the game clock. The engine and the scene layers call tick once a
 * frame with the seconds since the previous frame.
 */
public interface Updatable {
	public void reset();

	public void tick(float seconds);
}
