package game.ui;

import buffer.VertexBuffer;
import com.valberia.appext.activity.BaseGameApp;
import sprite.TiledSprite;
import texture.TiledTexture;

public class BlendedTileSprite
	extends TiledSprite
{
	public BlendedTileSprite(float width, float height, TiledTexture texture)
	{
		super(0.0F, 0.0F, texture);
		// Scales about the top-left corner so the app-wide scale keeps the position fixed.
		setScaleCenter(0.0F, 0.0F);
		setScale(BaseGameApp.scale);
		// 770/771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA: standard alpha blending.
		setBlendFunction(770, 771);
	}
	
	public BlendedTileSprite(float width, float height, TiledTexture texture, VertexBuffer s)
	{
		super(0.0F, 0.0F, texture, s);
		setScaleCenter(0.0F, 0.0F);
		setScale(BaseGameApp.scale);
		setBlendFunction(770, 771);
	}
}
