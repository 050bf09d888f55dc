package icebreaker.board;

/**
 * State kept between levels. LevelLoadTask tells it whether the level being played leads to no
 * unlocked level; nothing asks, so it keeps nothing.
 */
public final class BoardState {
	public static final BoardState INSTANCE = new BoardState();

	private BoardState() {
	}

	public void setUnlocked(final boolean unlocked) {
	}
}
