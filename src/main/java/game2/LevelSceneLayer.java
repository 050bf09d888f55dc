/*
 * Scene layer that also drives the screen's loose sprites list. Each update ticks every listed
 * sprite, then applies queued removals before queued additions. Each draw renders those sprites
 * after the base layers.
 */
package game2;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;
import scene.SceneLayer;
import scene2.SceneEntity;

final class LevelSceneLayer extends SceneLayer {
	
    private LevelScreen2 screen;
    LevelSceneLayer(LevelScreen2 levelscreen2, int i) {
        // Always builds three layers; the screen reads them as back, middle and front by index.
        super(3);
        screen = levelscreen2;
    }

    @Override
    protected final void update(float f) {
        super.update(f);
        // Callbacks fired during these ticks edit removeList and addList instead of sprites, so
        // this index loop never sees the list change under it.
        for (int i = 0; i < screen.sprites.size(); i++)
            ((SceneEntity)screen.sprites.get(i)).tick(f);

        if (screen.removeList.size() > 0) {
            // Removals run first, so a sprite that is both removed and re-added in one frame, as
            // the effect sprite can be, stays in the list.
            screen.sprites.removeAll(screen.removeList);
            screen.removeList.clear();
        }
        if (screen.addList.size() > 0) {
            screen.sprites.addAll(screen.addList);
            screen.addList.clear();
        }
    }

    @Override
    protected final void onDraw(GL10 gl10, RenderState renderstate) {
        super.onDraw(gl10, renderstate);
        // Drawn after super.onDraw, so these sprites appear over all three layers.
        for (int i = 0; i < screen.sprites.size(); i++)
        {
            SceneEntity sceneentity = (SceneEntity)screen.sprites.get(i);
            sceneentity.draw(gl10, renderstate);
        }

    }
}
