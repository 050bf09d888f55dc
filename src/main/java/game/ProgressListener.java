/*
 * Callback that takes one rank-and-points result for each load.
 */
package game;

/**
 * Hears the player's rank and points on the score board, as ShopManager.loadCoinRank loads them.
 */
public abstract class ProgressListener {
	public abstract void onValueChanged(int rank, int points);
}
