package effects;

import android.graphics.Bitmap;

import texture.Texture;

/** One blast mask of the EffectCache: its bitmap and the texture made from it. */
public final class EffectFrame
{
	/** The cache owning this entry. */
	private EffectCache cache;

	/** The bitmap for the effect. */
	public final Bitmap bitmap;

	/** The texture for the effect. */
	public final Texture texture;

	/** C'tor */
	public EffectFrame(EffectCache effectCache, Bitmap bm,Texture tex)
	{
		// The bitmap and texture come from the same asset; the cache creates both together in
		// loadEntry.
		this.cache = effectCache;
		this.bitmap = bm;
		this.texture = tex;
	}
}
