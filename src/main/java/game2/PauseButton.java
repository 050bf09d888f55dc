/*
 * Button placed at the top-left of the level screen; clicking it only plays sound 2.
 */
package game2;

import app.update.UpdateItem;
import game.SoundBank;
import texture.Texture;

final class PauseButton extends UpdateItem {

    private LevelScreen2 screen;
    PauseButton(LevelScreen2 levelscreen2, Texture texture1) {
        super(texture1);
        screen = levelscreen2;
    }

    @Override
    public final void onClick() {
        SoundBank.INSTANCE.play(2);
    }
}
