/*
 * Tiled sprite placed at the origin, scaled by the app-wide scale factor and drawn with standard
 * alpha blending.
 */
package game.ui;

import buffer.VertexBuffer;
import com.valberia.appext.activity.BaseGameApp;
import javax.microedition.khronos.opengles.GL10;
import sprite.TiledSprite;
import texture.TiledTexture;

public class BlendedTileSprite
	extends TiledSprite
{
	public BlendedTileSprite(float width, float height, TiledTexture texture)
	{
		super(0.0F, 0.0F, texture);
		// Scaling about local point (0,0) keeps that corner fixed while the sprite grows or
		// shrinks.
		setScaleCenter(0.0F, 0.0F);
		setScale(BaseGameApp.scale);
		// Standard alpha blending.
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public BlendedTileSprite(float width, float height, TiledTexture texture, VertexBuffer s)
	{
		// Same setup, but drawn from a caller-supplied vertex buffer.
		super(0.0F, 0.0F, texture, s);
		setScaleCenter(0.0F, 0.0F);
		setScale(BaseGameApp.scale);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
