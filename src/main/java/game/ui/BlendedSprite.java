package game.ui;

import buffer.VertexBuffer;
import com.valberia.appext.activity.BaseGameApp;
import sprite.Sprite;
import texture.Texture;

public class BlendedSprite
	extends Sprite
{
	public BlendedSprite(float width, float height, Texture texture)
	{
		super(0.0F, 0.0F, texture);
		// Scales about the top-left corner, so the position stays put under the app-wide scale.
		setScaleCenter(0.0F, 0.0F);
		setScale(BaseGameApp.scale);
		// 770/771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA: standard alpha blending.
		setBlendFunction(770, 771);
	}
	
	public BlendedSprite(float width, float height, Texture texture, VertexBuffer s)
	{
		super(0.0F, 0.0F, texture, s);
		setScaleCenter(0.0F, 0.0F);
		setScale(BaseGameApp.scale);
		setBlendFunction(770, 771);
	}
}
