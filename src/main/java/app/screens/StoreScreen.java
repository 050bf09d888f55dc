package app.screens;

import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import app.screen.Screen;
import game.ShopManager;
import game.SoundBank;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import render.RenderState;
import screens.ConfirmButton;
import sprite.Sprite;
import text.ScoreLabel;

/**
 * Store screen: purchasable options, the player's coin count and
 * the buy, cancel and close buttons.
 */
public final class StoreScreen extends BaseScreen {
	/**
	 * Set by each constructor, so it holds the most recently built store screen.
	 */
	private static StoreScreen instance = null;

	private Sprite background, myCoinsText, coinIcon;
	ScoreLabel coinCounter;
	ConfirmButton closeButton;
	ConfirmButton buyButton;
	ConfirmButton cancelButton;

	Sprite successText;
	Sprite highlight;
	/**
	 * Six options laid out in three rows of two.
	 */
	ConfirmButton[] optionButtons = new ConfirmButton[6];
	/**
	 * Reset to 0 on every show.
	 */
	int selectedIndex = 0;  // item that has just been chosen

	public StoreScreen(Screen app, RenderState state)
	{
		super(app, state);
		instance = this;
	}

	/**
	 * Calls layoutLabels first, because the option grid starts below the my coins text.
	 */
	private void layoutItems()
	{
		layoutLabels();
		float scale = GameApp.scale;
		float x,y, delta;
		float w, h;

		// The option grid starts 16 scaled units below the my coins text.
		y = myCoinsText.getY() + myCoinsText.getHeight() + 16*scale;  
		
		// layout the option buttons
		w = optionButtons[0].getWidth();
		h = optionButtons[0].getHeight();
		for (int i=0; i < optionButtons.length; i++)
		{
			int row = i/2;
			// At scale 1 and width 100, columns 0 and 1 sit at background x + 62 and background x +
			// 170.
			x = (i%2)*(8*scale + w) + (background.getX() + 62*scale); // left, right columns
			optionButtons[i].setPosition(x, y + row*(h + 8*scale));
		}

		// highlight the selected option
		delta = 4*GameApp.scale;
		// The highlight sits 4 scaled units up and left of the selected option. CoinOptionTask
		// repeats this offset.
		highlight.setPosition(
				optionButtons[selectedIndex].getX() - delta, 
				optionButtons[selectedIndex].getY() - delta);	
		
		x = background.getX() + 
				(background.getWidth() - successText.getWidth())/2;		
		// The success text goes below the last row. The 8.0f gap here is not scaled.
		y = optionButtons[optionButtons.length-1].getY() + h + 8.0f;
		successText.setPosition(x, y);

		// snap to lower right hand corner
		float sideDelta = 0.4f*buyButton.getWidth();
		float bottomDelta = 0.4f*buyButton.getHeight();
		x = background.getX() + background.getWidth() - 
				sideDelta - buyButton.getWidth();

		y = background.getY() + background.getHeight() - bottomDelta -
				buyButton.getHeight();
		buyButton.setPosition(x, y);

		// lower left hand corner
		x = background.getX() + sideDelta;
		y = background.getY() + background.getHeight() - bottomDelta -
				cancelButton.getHeight();		
		cancelButton.setPosition(x, y);
		
		// Close uses a 20% inset, so it sits closer to the bottom-right corner than buy.
		sideDelta = 0.2f*closeButton.getWidth();
		bottomDelta = 0.2f*closeButton.getHeight();
		x = background.getX() + background.getWidth() - 
				sideDelta - closeButton.getWidth();

		y = background.getY() + background.getHeight() - bottomDelta -
				closeButton.getHeight();
		closeButton.setPosition(x, y);		
	}

	/**
	 * Centres the my coins text, coin icon and counter in one row on the background. ScoreCounter
	 * calls this again whenever its shown value changes.
	 */
	final void layoutLabels()
	{
		// put the two top sprite and counter immediately
		// after the options text
		float delta = 0.8f*coinIcon.getWidth();
		float x, y;
		// For example, text 200, coin 40 and counter 60 give a delta of 32 and a width of 332.
		float width = myCoinsText.getWidth() + delta+
				coinIcon.getWidth() + coinCounter.getWidth();
		x = (background.getWidth() - width)/2 + background.getX();
		y = background.getY() + 60.0f * GameApp.scale;
		myCoinsText.setPosition(x, y);

		x = myCoinsText.getX() + myCoinsText.getWidth() + delta;  
		// The coin is centred vertically on the text, and the counter is bottom-aligned with the
		// coin.
		y = myCoinsText.getY() + (myCoinsText.getHeight() - coinIcon.getHeight())/2;
		coinIcon.setPosition(x, y);

		x = coinIcon.getX() + coinIcon.getWidth();
		y = coinIcon.getY() + coinIcon.getHeight() - coinCounter.getHeight();
		coinCounter.setPosition(x, y);		
	}

	/**
	 * Every sprite and button must exist before layoutItems, because it reads their sizes.
	 */
	public final void setUp()
	{
		background = new BlendedSprite(0, 0,
				TextureAtlas.INSTANCE.getTexture(119));
		background.setPosition(
				(viewport.getWidth() - background.getWidth())/2,
				(viewport.getHeight() - background.getHeight())/2);
		scene.getLastLayer().addEntity(background);

		myCoinsText = new BlendedSprite(0, 0,
				TextureAtlas.INSTANCE.getTexture(120));	
		scene.getLastLayer().addEntity(myCoinsText);
		
		coinIcon = new BlendedSprite(0, 0,
				TextureAtlas.INSTANCE.getTexture(109));	
		scene.getLastLayer().addEntity(coinIcon);

        // no label, just a counter
        coinCounter = new ScoreCounter(this,
                SoundBank.INSTANCE.getFont(0),
                "x",
                0.5f);
        // Needs this screen so the labels can be laid out again as the count changes.
        coinCounter.setScaleCenter(0, 0);
        coinCounter.setScale(0.7f*GameApp.scale);
        scene.getLastLayer().addEntity(coinCounter);   
		
		successText = new BlendedSprite(0, 0,
				TextureAtlas.INSTANCE.getTexture(268));
		// Starts invisible, and onShow makes it invisible again on every show.
		successText.setAlpha(0);
		scene.getLastLayer().addEntity(successText);
		
        // add the highlight of the selected option
        highlight = new BlendedSprite(0, 0,
        		TextureAtlas.INSTANCE.getTexture(266));
        scene.getLastLayer().addEntity(highlight);        

		// Add the item selection labels.
		for (int i=0; i < optionButtons.length; i++) 
		{
			// Option i uses texture 260+i, which covers 260 to 265.
			optionButtons[i] = new ConfirmButton(
					0,0,
			          TextureAtlas.INSTANCE.getTexture(i + 260),
			          3,
			          false,
			          new CoinOptionTask(this, i));
				scene.getLastLayer().addEntity(optionButtons[i]);
		        scene.addTouchable(optionButtons[i]);
		}

		// Close is only drawn: neither this method nor onShow adds it to the scene, and onShow
		// disables it.
		closeButton = new ConfirmButton(0, 0,
				TextureAtlas.INSTANCE.getTexture(127),
		        3,
		        new ShareTask(this));
		scene.getLastLayer().addEntity(closeButton);  
		
		buyButton = new ConfirmButton(0, 0,
				TextureAtlas.INSTANCE.getTexture(267),
		        3,
		        new ShopStoreTask(this));		
		scene.getLastLayer().addEntity(buyButton);  
		
		cancelButton = new ConfirmButton(0, 0,
				TextureAtlas.INSTANCE.getTexture(255),
		        3,
		        false,
		        new ShopOptionTask(this));
		scene.getLastLayer().addEntity(cancelButton);  		
		this.layoutItems();

		// When an ad is ready, the inherited back button is removed from both the overlay and the
		// scene.
		if( ShopManager.instance.isAdReady() )
		{
            scene.getFirstLayer().remove(backButton);
			scene.removeTouchable(backButton);			
		}
		
	}

	/**
	 * Handle back key by closing game.
	 */
	public final boolean onKey(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			GameApp.instance.runOnGameThread(new ShopBackTask(this));

			return true;
		}

		return super.onKey(keyCode, event);
	}

	protected final void onShow()
	{
		super.onShow(); 
		// The bottom banner shows while the store is up, and onHide restores the top banner.
		ShopManager.instance.showBottomBanner();
		// Reset to 0 before adding the coin total, so the counter starts from zero on each show.
		coinCounter.setValue(0);
		coinCounter.addValue(ShopManager.instance.getCoinManager().getCoins());

		successText.setAlpha(0);
		closeButton.setEnabled(false);
		buyButton.setEnabled(true);
		cancelButton.setEnabled(true);
		// Buy and cancel are added back on every show because onHide removes them.
		scene.addTouchable(buyButton);
		scene.addTouchable(cancelButton);
		
		selectedIndex = 0;
		layoutItems();
	}

	protected final void onHide()
	{
		super.onHide();

		scene.removeTouchable(closeButton);
		scene.removeTouchable(buyButton);
		scene.removeTouchable(cancelButton);
		ShopManager.instance.hideBanner();
		
        // Clears the purchase listener set by an option press or a buy-button press.
        ShopManager.instance.setPurchaseListener(null);
	}
}
