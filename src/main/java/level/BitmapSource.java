package level;

import android.graphics.Bitmap;

import app.texture.TextureSource;

/**
 * Wraps an existing bitmap as a texture source. Width and height are read once here, so the
 * getters never touch the bitmap again.
 */
public final class BitmapSource implements TextureSource
{
	/**
	 * The bitmap data.
	 */
	private final Bitmap bitmap;

	/**
	 * The image width.
	 */
	private final int width;

	/**
	 * The image height.
	 */
	private final int height;

	/*
	 * Constructor.
	 */

	/**
	 * Creates a new bitmap texture source.
	 * 
	 * @param bitmap The underlying bitmap data.
	 */
	public BitmapSource(Bitmap bitmap)
	{
		// The bitmap must be non-null, because its size is read right away.
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/*
	 * Source Implementation
	 */

	@Override
	public final int getHeight()
	{
		return height;
	}

	@Override
	public final int getWidth()
	{
		return width;
	}

	/**
	 * Each call returns a new immutable ARGB_8888 copy that the caller owns, so recycling it
	 * leaves this source's bitmap intact.
	 */
	@Override
	public final Bitmap loadBitmap()
	{
		// make a copy of the bitmap to return.
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * The clone holds its own copy, so each source can be released separately.
	 */
	@Override
	public final Object clone()
	{
		// make a copy of the bitmap for the clone.
		return new BitmapSource(bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}

	@Override
	public final String toString()
	{
		return new StringBuilder(getClass().getSimpleName()).append("(")
				.append(width).append(" x ").append(height).append(")")
				.toString();
	}
}
