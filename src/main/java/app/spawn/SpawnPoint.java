package app.spawn;

/**
 * Abstract class that provides basic positioning for spawn points.
 */
public abstract class SpawnPoint implements Spawner {
  protected float x, y;

  public SpawnPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public final void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Spawn points are static: reset and tick do nothing; move one with setPosition.
   */
  @Override
  public final void reset() { }

  @Override
  public final void tick(float deltaTime) { }
}
