package app.spawn;

/** Abstract class to represent a radial spawn point. */
public abstract class RadialSpawn extends SpawnPoint {
  protected float radiusX, radiusY;

  /**
   * A single radius gives a circle; subclasses cannot reach the private two-radius form.
   */
  public RadialSpawn(float x, float y, float radius) {
    this(x, y, radius, radius);
  }

  private RadialSpawn(float x, float y, float rx, float ry) {
    super(x, y);

    this.radiusX = rx;
    this.radiusY = ry;
  }
}
