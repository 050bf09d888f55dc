/*
 * Spawn point that writes its own x into values[0] and its y into values[1] on every call.
 */
package app.spawn;

public final class FixedPoint extends SpawnPoint {

  public FixedPoint(float x, float y) {
    super(x, y);
  }

  @Override
  public final void generate(float[] values) {
    values[0] = x;
    values[1] = y;
  }
}
