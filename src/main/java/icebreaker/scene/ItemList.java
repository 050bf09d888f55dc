/*
 * Scrollable column of LevelItems, one for each suggestion in SuggestionLoader.instance, stacked
 * at whole multiples of the first item's height. The list's own y acts as the scroll offset.
 * Updating and drawing skip any item lying wholly outside 0 to the render height once that offset
 * is added. indexAt maps a y back to a row. Width and height cover the whole column, and both are
 * zero when there are no suggestions.
 */
package icebreaker.scene;

import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;
import scene.Bounds;
import app.update.SuggestionItem;
import app.update.SuggestionLoader;

public final class ItemList extends Bounds {
  private final RenderState renderState;
  private final LevelItem[] items;
  private final float contentWidth;
  private final float itemHeight;
  private final float contentHeight;
  
  public ItemList(RenderState state, SuggestionLoader updates) {
    super(0, 0);
    
    renderState = state;
    
    setScaleCenter(0, 0);
    
    List<SuggestionItem> entries = SuggestionLoader.instance.getItems();
    items = new LevelItem[entries.size()];
    
    for(int i=0; i < items.length; i++) {
      SuggestionItem entry = entries.get(i);
      items[i] = new LevelItem(0, 0, entry);
      // Each item sits i item heights down; with 100-high items, the third (i = 2) is at y 200.
      items[i].setPosition(0, i*items[i].getScaledHeight());
    }
    
    // The sizes assume every item is as large as the first.
    if (entries.size() > 0) {
      contentWidth = items[0].getScaledWidth();
      itemHeight = items[0].getScaledHeight();
      contentHeight = itemHeight * items.length;
    }
    else {
      contentWidth = contentHeight = itemHeight = 0;
    }
  }
  
  @Override
  protected final boolean isCulled(RenderState state) {
    // The list is never culled as a whole; onUpdate and onDraw check visibility item by item.
    return false;
  }
  
  // Protected drawing methods 
  @Override
  protected final void onUpdate(float delta) {
    super.onUpdate(delta);
    
    float offset = this.getY();
    
    // Update only the items within the visible area
    for(int i=0; i < items.length; i++) {

      LevelItem item = items[i];
      if (item != null) {
        // An item counts as visible when any part overlaps the screen: with offset -250 and height
        // 100, an item at y 200 spans -50 to 50 and still ticks.
        if ((item.getY() + offset + itemHeight >= 0) && (item.getY() + offset < renderState.getHeight())) {
          item.tick(delta);
        }
      }
    }
  }

  @Override
  protected final void drawVertices(GL10 gl, RenderState renderState) {
  }

  @Override
  protected final void applyVertices(GL10 gl) {
  }
  
  @Override 
  protected final void onDraw(GL10 gl, RenderState renderState) {
    onInitDraw(gl);
    
    // The items are drawn inside the list's transform, so they move with the scroll offset. The
    // push and pop keep that transform out of later draws.
    gl.glPushMatrix();
    applyTransformations(gl);
    
    float offset = this.getY();
    
    // Draw only the items within the visible area
    for(int i=0; i < items.length; i++) {
      LevelItem item = items[i];
      if (item != null) {
        if ((item.getY() + offset + itemHeight >= 0) && (item.getY() + offset < this.renderState.getHeight())) {
          item.draw(gl, renderState);          
        }
      }
    }

    gl.glPopMatrix();
  }
  
  // Getters
  @Override
  public final float[] getVertices() { return null; }
  @Override
  public final float[] toLocalCoords(float gx, float gy) { return null; }
  @Override
  public final float getWidth() { return contentWidth; }
  @Override
  public final float getHeight() { return contentHeight; }
  
  // Public methods
  public final void tapItem(int itemIndex, Runnable task) {
    // There is no bounds check: itemIndex must be from 0 to the item count minus one, or the array
    // access throws.
    items[itemIndex].tap(task);
  }

  @Override
  public final boolean containsPoint(float gx, float gy) {
    // The box is half-open: points on the right or bottom edge lie outside it.
    return   (gx >= getX())
        && (gx < (getX() + contentWidth))
        && (gy >= getY())
        && (gy < (getY() + contentHeight));
  }
  
  public final int indexAt(float gy) {
    // The result truncates toward zero: with list y 40 and item height 100, gy 290 gives row 2,
    // and a gy less than one row above the list still gives 0.
    return (int) ((gy - getY())/itemHeight);
  }
  
  public final void refreshItems() {
    for(int i=0; i < items.length; i++) {
      items[i].refresh();
    }
  }
}
