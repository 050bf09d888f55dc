/*
 * Spawn point that returns a random point inside the ellipse with radii radiusX and radiusY around
 * x, y. It picks one random angle, then a separate random fraction of the radius for each axis.
 */
package app.spawn;

import android.util.FloatMath;

import util.MathUtil;

public final class RandomCircle extends RadialSpawn {

  public RandomCircle(float x, float y, float radius) {
    super(x, y, radius);
  }

  @Override
  public final void generate(float[] values) {
    final float angle = MathUtil.random.nextFloat() * (float) Math.PI * 2f;
    values[0] = x + FloatMath.cos(angle) * radiusX * MathUtil.random.nextFloat();
    values[1] = y + FloatMath.sin(angle) * radiusY * MathUtil.random.nextFloat();
  }
}
