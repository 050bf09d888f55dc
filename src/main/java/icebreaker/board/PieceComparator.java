/*
 * Raw Comparator over ChainSlot objects; Float.compare gives ascending distance and a total order
 * even for NaN.
 */
package icebreaker.board;

import java.util.Comparator;

/** Orders chain slots nearest first, so the chain pops outward from the struck piece. */
final class PieceComparator implements Comparator {
	@Override
	public int compare(final Object a, final Object b) {
		return Float.compare(((ChainSlot) a).distance, ((ChainSlot) b).distance);
	}
}
