package app.screens;

import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import action.FadeAction;
import app.screen.Screen;
import game.SoundBank;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import render.RenderState;
import screens.ConfirmButton;
import screens.ToggleButton;
import sprite.Sprite;

/**
 * The pause menu over a level: a title, Resume, Restart and Quit, and the music and sound
 * toggles.
 */



public final class MainMenuScreen extends BaseScreen {
    private Sprite titleSprite;
    private ConfirmButton resumeButton,
                          retryButton;
    ToggleButton musicToggle, soundToggle;
    private ConfirmButton quitButton;
    /**
     * Defaults to true, so the retry button shows unless setRetryShown(false) is called before
     * onShow.
     */
    private boolean retryShown = true;

    public MainMenuScreen(Screen app, RenderState state)
    {
        super(app, state);
    }

    /**
     * Buttons go into both the scene layer and the scene, while the title goes only into the
     * layer. All positions are set later, in onShow.
     */
    public final void setUp()
    {
        titleSprite = new BlendedSprite(0, 0,  
        		TextureAtlas.INSTANCE.getTexture(144));  
        scene.getLastLayer().addEntity(titleSprite);

        resumeButton = new ConfirmButton(0, 0,  
                TextureAtlas.INSTANCE.getTexture(153), 
                1,
                false,
                new MainMenuHelpTask(this));
        
        scene.getLastLayer().addEntity(resumeButton);
        scene.addTouchable(resumeButton);
        
        // retry button
        retryButton = new ConfirmButton(0, 0,
        		TextureAtlas.INSTANCE.getTexture(154),
        		3,
        		false,
        		new MainMenuRetryTask(this));
        scene.getLastLayer().addEntity(retryButton);
        scene.addTouchable(retryButton);

        musicToggle = new ToggleButton(0, 0,
        		TextureAtlas.INSTANCE.getTiledTexture(136),
        		0,3,
        		false,
        		new MusicToggleTask(this));
        scene.getLastLayer().addEntity(musicToggle);
        scene.addTouchable(musicToggle);

        soundToggle = new ToggleButton(0, 0,
        		TextureAtlas.INSTANCE.getTiledTexture(137),
        		1,2,
        		false,
        		new SoundToggleTask(this));
        scene.getLastLayer().addEntity(soundToggle);
        scene.addTouchable(soundToggle);        
        
        quitButton = new ConfirmButton(0, 0,
        		TextureAtlas.INSTANCE.getTexture(147),
        		2,
        		false,
        		new MainMenuStartTask(this));
        scene.getLastLayer().addEntity(quitButton);
        scene.addTouchable(quitButton);
        
    }

    /**
     * Sets whether the retry button is shown.
     */
    public final void setRetryShown(boolean retryShown_)
    {
    	retryShown = retryShown_;
    }
    /**
     * Handle back key by closing game.
     */
    public final boolean onKey(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back key pressed: close game
            GameApp.instance.runOnGameThread(new MainMenuBackTask(this));

            return true;
        }

        return super.onKey(keyCode, event);
    }

    protected final void onShow()
    {
        super.onShow(); 

        // Number of rows in the menu column: resume and quit, plus retry when retryShown is set.
        float buttonCount;
		if (!retryShown)
		{
			buttonCount = 2;
		}
		else
		{
			buttonCount = 3;
		}
		float delta = 2*titleSprite.getHeight();
		// Height left after the title, the gap below it and the button rows. For example, with
		// bottom 800, title 100, button 50 and 3 rows: 800-100-200-150 = 350.
		float unusedHeight = getBottomY() - titleSprite.getHeight() - delta - resumeButton.getHeight()*buttonCount;
		// make the menu a little bit above the center
		float y = (unusedHeight - (buttonCount - 1)*(0.6f*resumeButton.getHeight()))*0.38f + getTopOffset();

        titleSprite.setPosition(
                (viewport.getWidth() - titleSprite.getWidth())/2, y);


        // title position must be first
        y = delta + (titleSprite.getHeight() + y); 
        
        // Each row steps down 1.6 button heights. Resume is row 0, retry is row 1, and quit is row
        // 1 or 2.
        resumeButton.setPosition(
            (viewport.getWidth() - resumeButton.getWidth())/2,
            y + 0.0f*(0.6f*resumeButton.getHeight() +
            resumeButton.getHeight()));

        

        int quitRow;
        if (retryShown)
        {
	        retryButton.setPosition(
	                (viewport.getWidth() - resumeButton.getWidth())/2,
	                y + 1.0f*(0.6f*resumeButton.getHeight() +
	                resumeButton.getHeight()));
	        retryButton.setEnabled(true);
	        quitRow = 2;
        }
        else
        {
        	// When hidden, retry is parked at the right edge of the viewport and disabled, and
        	// quit moves up to row 1.
        	retryButton.setPosition(viewport.getWidth(), 0);
        	retryButton.setEnabled(false);
        	quitRow = 1;
        }
        quitButton.setPosition(
                (viewport.getWidth() - resumeButton.getWidth())/2,
                y + quitRow*(0.6f*resumeButton.getHeight() +
                resumeButton.getHeight()));

        delta = 0.15f*musicToggle.getHeight();
        // The sound toggle sits bottom-left, inset by 10% of its width and raised 1.1 heights
        // above the bottom.
        soundToggle.setPosition(
        		soundToggle.getWidth()*0.1f, 
        		getTopOffset() + getBottomY() - soundToggle.getHeight()*1.1f);
        // Music sits right of sound, with a gap of 15% of the music toggle height.
        musicToggle.setPosition(
        		delta + (soundToggle.getX() + soundToggle.getWidth()), 
        		soundToggle.getY());
        
        // Fade-in effect for all menu items
        resumeButton.setAlpha(0);
        // Retry is faded in even when it is parked off to the side.
        retryButton.setAlpha(0);
        quitButton.setAlpha(0);
        musicToggle.setAlpha(0);
        soundToggle.setAlpha(0);

        // Refresh follows the alpha reset, and each fade then runs over 0.5s.
        resumeButton.refresh();
        retryButton.refresh();
        quitButton.refresh();
        musicToggle.refresh();
        soundToggle.refresh();
        
        resumeButton.addAction(new FadeAction(0.5f));
        retryButton.addAction(new FadeAction(0.5f));
        quitButton.addAction(new FadeAction(0.5f));
        musicToggle.addAction(new FadeAction(0.5f));
        soundToggle.addAction(new FadeAction(0.5f));

        // State 0 means on and 1 means off. It is reset on every show so the toggles follow
        // SoundBank.
        musicToggle.setState(SoundBank.INSTANCE.isMusicOn() ? 0 : 1);
        soundToggle.setState(SoundBank.INSTANCE.isSoundOn() ? 0 : 1);
    }

    protected final void onHide()
    {
        super.onHide();
    }
}
