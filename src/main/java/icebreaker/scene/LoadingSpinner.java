/*
 * Animated loading indicator built from three tiles of one tiled texture. The base sprite cycles
 * its tint forever, while two ring tiles each loop a 0 to 360 rotation, the outer with 1.0 and the
 * inner with 5.0 as the rotation's first argument. Every update ticks both rings and copies the
 * base alpha onto them, so fading the spinner fades the rings too. The rings are drawn over the
 * base, inside its transform.
 */
package icebreaker.scene;

import action.LoopAction;
import action.RotateAction;
import action.SequenceAction;
import action.TintAction;
import game.TextureAtlas;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;
import sprite.TiledSprite;
import game.ui.BlendedTileSprite;

public final class LoadingSpinner extends BlendedTileSprite {
  private final TiledSprite outerRing;
  private final TiledSprite innerRing;

  public LoadingSpinner() {
    super(
      0, 0,
      TextureAtlas.INSTANCE.getTiledTexture(128),
      TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTiledTexture(128).getTileWidth(), TextureAtlas.INSTANCE.getTiledTexture(128).getTileHeight())
    );
    this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    // Three tint steps, each taking 0.5 as its first argument, play in sequence and then repeat.
    this.addAction(new LoopAction(new SequenceAction(
      new TintAction(0.5f, 1.0f, 0.0f, 1.0f, 0.5f, 1.0f, 1.0f),
      new TintAction(0.5f, 0.0f, 1.0f, 0.5f, 1.0f, 1.0f, 0.0f),
      new TintAction(0.5f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f)
    )));
    
    outerRing = new TiledSprite(0.0f, 0.0f, TextureAtlas.INSTANCE.getTiledTexture(128), TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTiledTexture(128).getTileWidth(), TextureAtlas.INSTANCE.getTiledTexture(128).getTileHeight()));
    outerRing.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    // The base sprite shows tile 0; the rings use tiles 1 and 2.
    outerRing.setTileIndex(1);
    outerRing.addAction(new LoopAction(new RotateAction(1.0f, 0.0f, 360.0f)));
    
    innerRing = new TiledSprite(0.0f, 0.0f, TextureAtlas.INSTANCE.getTiledTexture(128), TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTiledTexture(128).getTileWidth(), TextureAtlas.INSTANCE.getTiledTexture(128).getTileHeight()));
    innerRing.setTileIndex(2);
    innerRing.addAction(new LoopAction(new RotateAction(5.0f, 0.0f, 360.0f)));
  }
  
  @Override
  protected final void onUpdate(float delta) {
    super.onUpdate(delta);

    outerRing.tick(delta);
    innerRing.tick(delta);
    // The alpha is copied after ticking, so the rings follow the base's alpha from the same frame.
    outerRing.setAlpha(this.getAlpha());
    innerRing.setAlpha(this.getAlpha());
  }
  
  @Override
  protected final void onDraw(GL10 gl, RenderState renderState) {
    super.onDraw(gl, renderState);
    
    // The push and pop keep the base transform out of later draws.
    gl.glPushMatrix();
    applyTransformations(gl);
    
    outerRing.draw(gl, renderState);
    innerRing.draw(gl, renderState);
    
    gl.glPopMatrix();
  }
}
