/*
 * Process-wide singleton holding one flag, written through setUnlocked and kept across levels
 * because the instance is static.
 */
package icebreaker.board;

/** State kept between levels: whether the level being played leads to no unlocked level. */
public final class BoardState {
	public static final BoardState INSTANCE = new BoardState();

	private boolean unlocked;

	private BoardState() {
	}

	public void setUnlocked(final boolean unlocked) {
		this.unlocked = unlocked;
	}
}
