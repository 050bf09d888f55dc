package app.spawn;

import update.Updatable;

/** Base for all spawn points. */
public interface Spawner extends Updatable {

  /** This method is used to implement a spawn point instantiation behaviour. */
  void generate(float[] values);
}
