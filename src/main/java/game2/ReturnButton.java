/*
 * Return button that ends any pending drag before the normal confirm-button touch handling, so
 * touching it still snaps the map. The base is always built at 0,0 with index 0 and false, and the
 * screen positions it afterwards.
 */
package game2;

import input.TouchEvent;
import screens.ConfirmButton;
import texture.Texture;

final class ReturnButton extends ConfirmButton
{
	private LevelScreen2 screen;
	
    ReturnButton(LevelScreen2 levelscreen2, float f, float f1, Texture texture1, int i, boolean flag, java.lang.Runnable runnable)
    {
        super(0.0F, 0.0F, texture1, 0, false, runnable);
        screen = levelscreen2;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float f, float f1)
    {
        screen.finishDrag();
        return super.onTouch(event, f, f1);
    }
}
