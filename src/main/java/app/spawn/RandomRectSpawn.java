/*
 * Spawn point that returns a random point in the width-by-height rectangle centred on x, y, with
 * each axis drawn independently.
 */
package app.spawn;

import util.MathUtil;

public final class RandomRectSpawn extends RectShape {

  public RandomRectSpawn(float x, float y, float width, float height) {
    super(x, y, width, height);
  }

  @Override
  public final void generate(float[] values) {
    values[0] = x - halfWidth + MathUtil.random.nextFloat() * width;
    values[1] = y - halfHeight + MathUtil.random.nextFloat() * height;
  }
}
