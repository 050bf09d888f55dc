/*
 * Coin counter for StoreScreen: a ScoreLabel that, after each update, lays out the store's coin
 * row again whenever its shown value changes.
 */
package app.screens;

import text.ScoreLabel;
import text.TexFont;

final class ScoreCounter extends ScoreLabel {
private StoreScreen owner;

/**
 * Last shown value seen; layoutLabels runs only when getShown differs from it, not on every frame.
 */
private int lastShown = 0;

    ScoreCounter(StoreScreen owner_, TexFont font_, String hint_, float threshold_)
    {
        super(
        		font_,
                hint_,
                0.5f
       );
        owner = owner_;
    }

    protected final void onUpdate(float delta_sec)
    {
        super.onUpdate(delta_sec);

        // Layout the labels when target changes
        if(lastShown != getShown())
        {
            lastShown = getShown();
            owner.layoutLabels();
        }
    }
}
