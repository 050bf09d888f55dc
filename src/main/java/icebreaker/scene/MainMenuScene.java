/*
 * setUp builds the panel and buttons, onShow fades the buttons in each time the dialog appears,
 * and the back key is sent to a BackKeyAction on the UI thread. populateItems needs setUp to have
 * run first, because it positions the cards from the panel. It fills the two card slots once, and
 * only when at least two suggestions have status 0. The static current field refers to the most
 * recently constructed instance.
 */
package icebreaker.scene;

import action.FadeAction;
import android.view.KeyEvent;
import screens.ConfirmButton;
import com.valberia.icebreaker2.GameApp;
import app.screen.Screen;
import game.TextureAtlas;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import render.RenderState;
import app.screens.BaseScreen;
import sprite.Sprite;
import game.ui.BlendedSprite;
import app.update.SuggestionItem;
import app.update.SuggestionLoader;

/**
 * Quit dialog: a centred panel with quit and cancel buttons, plus two suggestion cards that
 * populateItems adds later.
 */
public final class MainMenuScene extends BaseScreen {
  private static final Random random = new Random();
  public static MainMenuScene current = null;
  private boolean populated = false;
  private final ListItem[] items = new ListItem[2];
  
  private Sprite panel;
  private ConfirmButton quitButton;
  private ConfirmButton cancelButton;

  public MainMenuScene(Screen s, RenderState renderState) {
    super(s, renderState);  
    current = this;
  }
  
  // Override public methods
  @Override
  public final void setUp() {
    panel = new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(1001));
    // The panel is centred horizontally in the viewport and vertically between 0 and getBottomY.
    panel.setPosition((viewport.getWidth() - panel.getScaledWidth())/2, (this.getBottomY() - panel.getScaledHeight())/2);
    scene.getLastLayer().addEntity(panel);
    
    quitButton = new ConfirmButton(0, 0,
      TextureAtlas.INSTANCE.getTexture(1003),
      3, false, new ContinueButtonAction(this));
    scene.getLastLayer().addEntity(quitButton);
    this.scene.addTouchable(quitButton);

    cancelButton = new ConfirmButton(0, 0,
      TextureAtlas.INSTANCE.getTexture(1004),
      2, false, new StartButtonAction(this));
    scene.getLastLayer().addEntity(cancelButton);
    this.scene.addTouchable(cancelButton);
    
    // Both buttons share one baseline, 1.35 cancel button heights short of the panel's far edge.
    float baseline = panel.getY() + panel.getScaledHeight() - cancelButton.getScaledHeight()*1.35f;
    // The leftover width is split into three equal gaps: left, between and right. A 300-wide panel
    // with buttons 80 and 100 wide gives 40.
    float margin = (panel.getScaledWidth() - quitButton.getScaledWidth() - cancelButton.getScaledWidth()) / 3.0f;
    quitButton.setPosition(panel.getX() + margin, baseline);
    // Cancel sits to the right of quit, at the panel x plus two margins plus quit's width.
    cancelButton.setPosition(margin + (panel.getX() + margin + quitButton.getScaledWidth()), baseline);
  }
  
  public final void populateItems(SuggestionLoader suggestions) {
    if ( !populated) {
      List<SuggestionItem> entries = SuggestionLoader.instance.getItems();
      List<SuggestionItem> choices = new ArrayList<SuggestionItem>();
      List<SuggestionItem> selection = new ArrayList<SuggestionItem>(2);
      for(int i=0;i < entries.size(); i++) {
        SuggestionItem entry = entries.get(i);
        // Only entries with status 0 can become cards.
        if (entry.status == 0) {
          choices.add(entry);
        }
      }
      
      // The first entry is always shown, the second is picked at random from the rest
      if (choices.size() >= 2) {
        selection.add(choices.get(0));
        // nextInt(size - 1) plus 1 picks an index from 1 to size - 1, so the second card is never
        // the first; with three candidates it is 1 or 2.
        selection.add(choices.get(1 + random.nextInt(choices.size()-1)));
        
        for(int i=0;i < items.length; i++) {
          ListItem item = new CardItem(this, 0, 0, selection.get(i));
          // Each card is centred across the panel. The first starts 0.55 card heights below the
          // panel top, and each next one sits 1.06 heights lower.
          item.setPosition(panel.getX() + (panel.getScaledWidth() - item.getScaledWidth()) / 2, panel.getY() + item.getScaledHeight()*0.55f + i*item.getScaledHeight()*1.06f);
          this.scene.addTouchable(item);
          this.scene.getLastLayer().addEntity(item);
          items[i] = item;
        }
        
        // With fewer than two candidates this stays false, so a later call can try again.
        populated = true;
      }
    }
  }
  
  @Override
  public final boolean onKey(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      GameApp.instance.runOnUiThread(new BackKeyAction(this));
      // Returning true consumes the back key so the base class never sees it.
      return true;
    }
    
    return super.onKey(keyCode, event);
  }
  
  @Override
  protected final void onShow() {
    super.onShow();
    
    // The alpha is zeroed and old actions are cleared first, so every show restarts the fade from
    // invisible.
    quitButton.setAlpha(0.0f);
    cancelButton.setAlpha(0.0f);
    quitButton.clearActions();
    cancelButton.clearActions();
    quitButton.addAction(new FadeAction(0.5f));
    cancelButton.addAction(new FadeAction(0.5f));
  }
  
  @Override
  protected final void onHide() {
    super.onHide();
  }
  
  public final boolean isPopulated() {
    return populated;
  }
}
