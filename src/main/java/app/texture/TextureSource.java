/*
 * Gives a texture's pixel size and loads its bitmap; implementations are cloneable.
 */
package app.texture;

import android.graphics.Bitmap;

public abstract interface TextureSource
	extends Cloneable
{
	public abstract int getHeight();
	
	public abstract int getWidth();
	
	public abstract Bitmap loadBitmap();
}
