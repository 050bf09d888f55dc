/*
 * Base for rectangular spawn points. It stores the size and its halves once, so subclasses can
 * centre the rectangle on x, y.
 */
package app.spawn;

/** Abstract class for rectangular shaped spawn points. */
public abstract class RectShape extends SpawnPoint {
  protected float width, halfWidth, height, halfHeight;

  public RectShape(float x, float y, float width, float height) {
    super(x, y);
    this.width = width;
    this.halfWidth = width * 0.5f;
    this.height = height;
    this.halfHeight = height * 0.5f;
  }
}
