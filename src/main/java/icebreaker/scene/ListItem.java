/*
 * Suggestion card drawn on a fixed background texture. It holds a framed icon, an optional
 * thumbnail to the right of the frame, an arrow at the right edge, and spark and star-burst
 * effects, all drawn in the card's own transformed space. activate starts the entry's activity
 * directly when its status is 2. For any other status it plays a sound, shows the glow and, after
 * half a second, runs an ItemTapAction. siteName turns a download URL into the short name used for
 * downloads and their events.
 */
package icebreaker.scene;

import action.CallbackAction;
import android.content.ComponentName;
import android.content.Intent;
import com.valberia.icebreaker2.GameApp;
import app.effects.SmallSparkEffect;
import app.effects.StarBurstEffect;
import game.SoundBank;
import game.TextureAtlas;
import texture.Texture;
import javax.microedition.khronos.opengles.GL10;
import particle.core.BlendSprite;
import render.RenderState;
import sprite.Sprite;
import game.ui.BlendedSprite;
import app.update.SuggestionItem;

public class ListItem extends BlendedSprite {
  final SuggestionItem entry;
  
  private final BlendSprite sparks;
  final BlendSprite glow;
  private final Sprite iconFrame;
  private final Sprite icon;
  private final Sprite thumbnail;
  private final Sprite arrow;
  
  public ListItem(float x, float y, SuggestionItem item) {
    super(0, 0, TextureAtlas.INSTANCE.getTexture(1002),
        TextureAtlas.INSTANCE.createRegion(
            TextureAtlas.INSTANCE.getTexture(1002).getWidth(),
            TextureAtlas.INSTANCE.getTexture(1002).getHeight()
    ));
    
    entry = item;
    
    sparks = new SmallSparkEffect(getWidth()*0.45f, getHeight()*0.25f, getWidth()*0.9f, getHeight()*0.7f, 3);
    
    glow = new StarBurstEffect(getWidth()*0.45f, getHeight()*0.25f, getWidth()*0.9f, getHeight()*0.7f, 3);
    // The glow stays hidden until activate shows it.
    glow.hide();
    
    iconFrame = new Sprite(
      0, 0,
      TextureAtlas.INSTANCE.getTexture(114),
      TextureAtlas.INSTANCE.createRegion(
        TextureAtlas.INSTANCE.getTexture(114).getWidth(),
        TextureAtlas.INSTANCE.getTexture(114).getHeight()
    ));
    
    // MARGIN is 18% of the frame width. The frame is inset by half of it horizontally and by all
    // of it vertically, and the arrow keeps a full MARGIN from the right edge.
    float MARGIN = iconFrame.getScaledWidth()*0.18f;
    iconFrame.setPosition(MARGIN/2, MARGIN);
    
    // A gap of 4 units scaled by GameApp.scale separates the frame from the thumbnail.
    float HDISTANCE = 4.0f*GameApp.scale*1.0f;
    
    icon = new Sprite(
      0, 0,
      entry.iconTexture,
      TextureAtlas.INSTANCE.createRegion(
        entry.iconTexture.getWidth(),
        entry.iconTexture.getHeight()
    ));
    // The icon is centred inside the frame using the unscaled sizes.
    icon.setPosition(
      iconFrame.getX() + (iconFrame.getWidth() - icon.getWidth())/2, 
      iconFrame.getY() + (iconFrame.getHeight() - icon.getHeight())/2);
    
    // An entry with no thumbnail texture gets no thumbnail sprite, which is why onDraw checks for
    // null.
    if (entry.thumbTexture != null) {
      thumbnail = new Sprite(
        HDISTANCE + (iconFrame.getX() + iconFrame.getWidth()),
        icon.getY(),
        entry.thumbTexture,
        TextureAtlas.INSTANCE.createRegion(
          entry.thumbTexture.getWidth(),
          entry.thumbTexture.getHeight()
      ));
    }
    else {
      thumbnail = null;
    }
    
    Texture arrowTexture = TextureAtlas.INSTANCE.getTexture(1005);
    arrow = new Sprite(
        0, 0,
        arrowTexture,
        TextureAtlas.INSTANCE.createRegion(
          arrowTexture.getWidth(),
          arrowTexture.getHeight()
    ));
    
    arrow.setPosition(getWidth() - MARGIN - arrow.getWidth(), iconFrame.getY() + (iconFrame.getHeight() - arrow.getHeight())/2);
  }
  
  // Last path segment of the URL, cut at its first '.'
  static String siteName(String url) {
    int startIndex = url.lastIndexOf('/') + 1;
    int endIndex = url.indexOf('.', startIndex);
    if (endIndex != -1) {
      return url.substring(startIndex, endIndex);
    }
    
    return url.substring(startIndex);
  }

  
  @Override  
  protected final void onUpdate(float delta) {
    super.onUpdate(delta);
    
    glow.tick(delta);
    sparks.tick(delta); 
  }
  
  @Override
  protected final void onDraw(GL10 gl, RenderState renderState) {
    // The background is drawn first, then the children in the card's transformed space. The glow
    // comes last so it covers the rest.
    super.onDraw(gl, renderState);
    
    gl.glPushMatrix();
    
    // Draw children
    applyTransformations(gl);
    
    sparks.draw(gl, renderState);
    iconFrame.draw(gl, renderState);
    icon.draw(gl, renderState);
    if (thumbnail != null) {
      thumbnail.draw(gl, renderState);
    }
    
    arrow.draw(gl, renderState);
    
    // Draw Glow
    glow.draw(gl, renderState);
    
    gl.glPopMatrix();
  }
  
  // Public methods
  public final void activate() {
    // Status 2: start the app's activity directly
    if (this.entry.status == 2) {
      // An entry with status 2 and info id 16 does nothing at all, not even play the sound.
      if (this.entry.info.id != 16) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(this.entry.info.packageName, String.format("%s.%s", this.entry.info.packageName, this.entry.info.activityName)));
        // setAction replaces ACTION_VIEW, so the intent goes out as ACTION_MAIN for the component
        // named by packageName and activityName.
        intent.setAction(Intent.ACTION_MAIN);
        GameApp.instance.startActivity(intent);
        SoundBank.INSTANCE.play(2);
      }
    }
    else {
      SoundBank.INSTANCE.play(2);
      
      this.glow.show();
      // After 0.5 the CallbackAction runs an ItemTapAction for this card.
      this.addAction(new CallbackAction(0.5f, new ItemTapAction(this)));
    }
  }
}
