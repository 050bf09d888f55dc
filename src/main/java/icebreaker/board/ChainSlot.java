/*
 * Immutable pair of a piece and its distance, which PieceComparator sorts ascending.
 */
package icebreaker.board;

import app.bubble.Bubble;

/** A chain piece with its distance from the struck piece, for sorting. */
final class ChainSlot {
	final Bubble piece;
	final float distance;

	ChainSlot(final GameBoard board, final Bubble piece, final float distance) {
		this.piece = piece;
		this.distance = distance;
	}
}
