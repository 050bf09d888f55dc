package effects;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import atlas.AtlasManager;
import app.gl.TextureFormat;
import app.gl.TextureBuffer;

import builder.AtlasBuilder;

import com.valberia.appext.activity.BaseGameApp;

import java.io.IOException;
import java.io.InputStream;

import level.BitmapSource;

import app.texture.StreamDecorator;

import texture.Texture;
import texture.TextureFactory;

import util.Logger2;
import util.StreamUtils;

/** The four bomb blast masks, by chain index 0 to 3: white, shaped by alpha, each also a texture. */
public final class EffectCache {

	/** The most recently created cache. */
	public static EffectCache instance = null;
	
	/** The delegate texture atlas to manage. */
	private TextureBuffer atlas = null;

	/** Loaded state of the cache. */
	private boolean loaded = false;
	/**
	 * One frame per chain index 0 to 3, filled by loadTextures. Lookups index this array directly,
	 * so the index must stay in that range.
	 */
	private final EffectFrame[] effects = new EffectFrame[4];

	/** C'tor */
	public EffectCache()
	{
		// Each new cache replaces the static instance, so only the latest one is reachable through
		// it.
		EffectCache.instance = this;
	}

	/**
	 * Requires this.atlas to exist already, because the texture is registered in it; loadTextures
	 * creates the atlas before any entry.
	 */
	private EffectFrame loadEntry (final String assetPath) {
		
		//load the bitmap
		final Bitmap b = EffectCache.loadBitmap(assetPath);
		
		//create the texture
		final Texture t = TextureFactory.createFromSource(this.atlas, new BitmapSource(b));
		
		return new EffectFrame(this,b,t);
	}
	/** Load a single bitmap from assets. */
	private static Bitmap loadBitmap(final String assetPath)
	{
		Bitmap bitmap = null;
		InputStream stream = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Decode with an alpha channel, since the loop below rewrites every pixel's alpha.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		try
		{
			final AssetManager assets = BaseGameApp.instance.getAssets();
			stream = assets.open(assetPath);

			// Decorate stream if required
			final StreamDecorator deco = TextureFactory.getStreamDecorator();
			if (deco != null)
			{
				stream = deco.decorate(stream);
			}

			bitmap = BitmapFactory.decodeStream(stream, null, options);
			// Work on a mutable copy: setPixel needs a mutable bitmap, and the decoded one is read
			// while the copy is written.
			Bitmap white = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			
			for(int i=0; i<bitmap.getHeight();i++)
			{
				for(int j=0;j<bitmap.getWidth();j++)
				{
					/* make every pixel white and remap its alpha */
					int p = bitmap.getPixel(j,i);
					int alpha;
					
					// Near-opaque, near-black pixels become alpha 120, nearly transparent ones
					// become fully transparent, and any original alpha of exactly 120 is bumped to
					// 121. Alpha 120 in the result therefore comes only from the first branch.
					if(Color.alpha(p) > 250 && Color.red(p) <= 20 && Color.green(p) <= 20 && Color.blue(p) <= 20)
						alpha = 120;
					else
					if(Color.alpha(p) < 10)
						alpha = 0;
					else
					if (Color.alpha(p) == 120)
						alpha = 121;
					else
						alpha = Color.alpha(p);
					
					// The colour is always white; the shape is carried by alpha alone.
					white.setPixel(j, i, Color.argb(alpha,255,255,255));
				}
			}

			// The original is recycled only after the copy is finished, then the copy is returned
			// in its place.
			bitmap.recycle();
			bitmap = white;
		}
		catch (final IOException e)
		{
			Logger2.error("Failed loading Bitmap in AssetTextureSource. AssetPath: " + assetPath, e);
		}
		finally
		{
			// The stream is closed on every path; after an IOException the method returns whatever
			// bitmap was decoded, possibly null.
			StreamUtils.closeQuietly(stream);
		}

		return bitmap;
	}

	
	/**  @return The effect for chain index i */
	public EffectFrame getEffect(int i)
	{
		return this.effects[i];
	}
	
	/** Load and create the textures for the atlas. */
	public boolean loadTextures()
	{
		// On a reload, release the old textures and atlas before building new ones.
		if (this.loaded)
		{
			// Release the effect textures
			for (int i = 0; i < this.effects.length; i++)
			{
				this.effects[i].texture.release();
			}

			// Unload the atlas
			BaseGameApp.instance.getEngine().getTextureManager().unload(this.atlas);
			this.atlas = null;

			// Not loaded anymore
			this.loaded = false;
		}

		this.atlas = new TextureBuffer(1024, 512, TextureFormat.DEFAULT);

		this.effects[0] = this.loadEntry("texes/bomb_effect_70.tex");
		this.effects[1] = this.loadEntry("texes/bomb_effect_150.tex");
		this.effects[2] = this.loadEntry("texes/bomb_effect_200.tex");
		this.effects[3] = this.loadEntry("texes/bomb_effect_250.tex");


		// Build the atlas and hand it to the atlas manager
		try
		{
			final AtlasManager atlasMgr = BaseGameApp.instance.getEngine().getTextureManager();
			// Build only after all four entries have been added to the atlas.
			this.atlas.build(new AtlasBuilder(0));
			atlasMgr.load(this.atlas);
		}
		catch (final Exception e)
		{
			Logger2.error(e);
			return false;
		}

		this.loaded = true;
		return true;
	}
	/** @return how far the effect texture should be shifted to the left */
	public  final float getLeftOffset(int chainIdx)
	{
		// Example: width 100 gives 50 - 10 = 40.
		return  this.effects[chainIdx].texture.getWidth()/2 - this.effects[chainIdx].texture.getWidth()*0.1f;
	}
	/** @return half the width of the effect texture */
	public  final float getHalfWidth(int chainIdx)
	{
		return  (this.effects[chainIdx].texture.getWidth()/2);
	}
}
