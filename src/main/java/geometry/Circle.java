/*
 * Mutable circle value with public fields, read by Intersection's circle-rectangle test.
 */
package geometry;

/** A circle given by its centre and radius. */
public final class Circle {
	public float x;
	public float y;
	public float radius;

	public Circle(final float x, final float y, final float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
	}
}
