/*
 * Immutable record of one bomb, with integer pixel coordinates and a type index.
 */
package level;

/** One bomb of a level: its centre in ice-image pixels and its bomb type (0 to 6). */
public final class PieceSpec {
	public final int x;
	public final int y;
	public final int type;

	public PieceSpec(final int x, final int y, final int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
