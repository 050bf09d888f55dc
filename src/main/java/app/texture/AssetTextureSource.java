/*
 * Supplies a bitmap decoded from an app asset, optionally through a StreamDecorator that wraps the
 * raw asset stream. The public constructor decodes only the image bounds once to record width and
 * height. loadBitmap later reopens and fully decodes the asset through the same decorator, so both
 * passes read the same bytes. clone copies the path, size and decorator without touching the asset
 * again.
 */
package app.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import util.Logger2;
import util.StreamUtils;

public final class AssetTextureSource
	implements TextureSource
{
	private StreamDecorator streamDecorator = null;
	
	private final int width;
	private final int height;
	private final String assetPath;
	private final Context context;
	
	private AssetTextureSource(Context context, String assetPath, int width, int height)
	{
		this.context = context;
		this.assetPath = assetPath;
		this.width = width;
		this.height = height;
	}
	
	public AssetTextureSource(Context context, String assetPath, StreamDecorator decorator)
	{
		this.context = context;
		this.assetPath = assetPath;
		streamDecorator = decorator;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		
		InputStream is = null;
		try
		{
			is = context.getAssets().open(assetPath);
			if (streamDecorator != null)
			{
				is = streamDecorator.decorate(is);
			}
			BitmapFactory.decodeStream(is, null, opts);
		}
		catch (IOException e)
		{
			// Errors are logged, not thrown; if opening fails, the size comes from an options
			// object that decoding never filled.
			Logger2.error(
					"Failed loading Bitmap in AssetTextureSource. AssetPath: " + assetPath,
					e);
		}
		finally
		{
			StreamUtils.close(is);
		}
		width = opts.outWidth;
		height = opts.outHeight;
	}
	
	@Override
	public int getHeight()
	{
		return height;
	}
	
	@Override
	public int getWidth()
	{
		return width;
	}
	
	@Override
	public Bitmap loadBitmap()
	{
		InputStream is = null;
		Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Asks for 32-bit pixels with an alpha channel.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			is = context.getAssets().open(assetPath);
			if (streamDecorator != null)
			{
				is = streamDecorator.decorate(is);
			}
			bitmap = BitmapFactory.decodeStream(is, null, options);
		}
		catch (IOException e)
		{
			Logger2.error(
					"Failed loading Bitmap in AssetTextureSource. AssetPath: " + assetPath,
					e);
		}
		finally
		{
			StreamUtils.close(is);
		}
		
		// Null when opening the asset fails or when the data cannot be decoded.
		return bitmap;
	}
	
	@Override
	public Object clone()
	{
		// Reuses the measured size so the asset is not reopened, and keeps the decorator.
		AssetTextureSource copy = new AssetTextureSource(context, assetPath, width, height);
		copy.streamDecorator = streamDecorator;
		return copy;
	}
	
	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "(" + assetPath + ")";
	}
}
