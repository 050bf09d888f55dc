package scene2;

import graphics.GlDrawable;

import update.Updatable;

/**
 * An entity in the scene. Updates and draws a scene.
 *
 */
public interface SceneEntity extends Updatable, GlDrawable {

}
