/*
 * Front-layer sprite, centred along the top of the level screen, that reports every touch on it as
 * handled. Its base is always built at 0,0, and the screen positions it afterwards.
 */
package game2;

import game.ui.BlendedSprite;
import input.TouchEvent;
import texture.Texture;

final class TouchBlocker extends BlendedSprite {

    private LevelScreen2 screen;

    TouchBlocker(LevelScreen2 levelscreen2, float f, float f1, Texture texture1) {
        super(0.0F, 0.0F, texture1);
        screen = levelscreen2;
    }

    // Consumes every touch on this sprite.
    @Override
    public final boolean onTouch(TouchEvent event, float f, float f1) {
        return true;
    }
}
