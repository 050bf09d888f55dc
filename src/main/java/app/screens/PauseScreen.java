package app.screens;

import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import action.FadeAction;
import app.screen.Screen;
import game.ShopManager;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import render.RenderState;
import screens.ConfirmButton;
import sprite.Sprite;

/**
 * Skip-level dialog: OK skips the level for 50 coins (or opens the coin store), Cancel closes it.
 */



public final class PauseScreen extends BaseScreen {
    private Sprite background;
    private Sprite notEnoughCoinsText;
    private ConfirmButton okButton,
    						cancelButton;
    int level = -1;  // no level set yet

    public PauseScreen(Screen app, RenderState state)
    {
        super(app, state);
    }

    public final void setUp()
    {

        background = new BlendedSprite(0, 0,
        		TextureAtlas.INSTANCE.getTexture(253));
        // Centred horizontally in the viewport and vertically within getBottomY.
        background.setPosition(
                (viewport.getWidth() - background.getWidth())/2,
                (getBottomY() - background.getHeight())/2);
        scene.getLastLayer().addEntity(background);
        
        notEnoughCoinsText = new BlendedSprite(0, 0,
        		TextureAtlas.INSTANCE.getTexture(256));
        // Overlaps the background from 48% of its height down. It is only added in onShow.
        notEnoughCoinsText.setPosition(
                (viewport.getWidth() - notEnoughCoinsText.getWidth())/2,
                background.getY() + 0.48f*background.getHeight());        

        okButton = new ConfirmButton(0, 0, 
                TextureAtlas.INSTANCE.getTexture(254), 
                3,
                false,
                new LevelSelectDispatchTask(this));
        scene.getLastLayer().addEntity(okButton);
        scene.addTouchable(okButton);        

        cancelButton = new ConfirmButton(0, 0, 
                TextureAtlas.INSTANCE.getTexture(255), 
                2,
                false,
                new PushSceneTask(this));
        scene.getLastLayer().addEntity(cancelButton);
        scene.addTouchable(cancelButton);

        // The button row starts 1.6 Cancel button heights above the background's bottom edge.
        float y = background.getY() + background.getHeight() - 
        		1.6f * cancelButton.getHeight();
        // The width left over after both buttons is split into three equal gaps. With a
        // background of 300 and buttons of 80, the gap is 46.67, so Cancel sits at background x +
        // 46.67 and OK at background x + 173.33.
        float delta = (background.getWidth() - 
        		okButton.getWidth() - cancelButton.getWidth())/3;
        cancelButton.setPosition(
        		delta + background.getX(), 
        		y);
        okButton.setPosition(
        		delta + (background.getX() + delta + cancelButton.getWidth()), 
        		y);
    }

    public final void setLevel(int level_)
    {
    	level = level_;
    }
    /**
     * Handle back key.
     */
    public final boolean onKey(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key posts PopSceneTask to the game thread.
            GameApp.instance.runOnGameThread(new PopSceneTask(this));

            return true;
        }

        return super.onKey(keyCode, event);
    }

    protected final void onShow()
    {
        super.onShow(); 

        // show purchase label if not enough coins
        scene.getLastLayer().remove(notEnoughCoinsText);
        // The banner only appears when the player has fewer than 50 coins.
        if (ShopManager.instance.getCoinManager().getCoins() < 50)
        {
        	scene.getLastLayer().addEntity(notEnoughCoinsText);
        }
        // Fade-in effect for all menu items
        okButton.setAlpha(0);
        cancelButton.setAlpha(0);

        okButton.refresh();
        cancelButton.refresh();
        okButton.addAction(new FadeAction(0.5f));
        cancelButton.addAction(new FadeAction(0.5f));
    }

    protected final void onHide()
    {
        super.onHide();
    }
}
