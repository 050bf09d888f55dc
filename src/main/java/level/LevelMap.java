package level;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valberia.icebreaker2.GameApp;
import com.valberia.icebreaker2.iceshape.IceShapeUtils;

import app.texture.StreamDecorator;
import util.Logger2;
import util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Level map data read from the assets.
 * 
 */
public final class LevelMap
{
	/*
	 * Static data.
	 */

	private static final StreamDecorator decoder = new StreamDecoder();

	/**
	 * Shared random generator.
	 */
	private static Random random = new Random();

	/*
	 * Attributes
	 */
	private String textureName = null;
	/**
	 * The merged RGB plus alpha texture. It stays null until loadTexture succeeds and again after
	 * releaseBitmap.
	 */
	private Bitmap bitmap = null;
	private List mines = new ArrayList();
	/**
	 * There are 11 item slots, matching the 11 values the map's "items" property must supply.
	 */
	private int[] itemWeights = new int[11];
	/**
	 * Running sums of itemWeights used by pickRandomItem. For example, weights 2,0,3 and then all
	 * zero give 2,2,5,5,... with a total of 5.
	 */
	private int[] cumulativeWeights = new int[11];

	private float itemProbability = 0.0f;
	private float speed = 1.0f;
	private int life = 1, time = 100;

	private int star1Threshold, star2Threshold, star3Threshold;

	/**
	 * Decodes a stream from an asset according the decoder given.
	 * 
	 * @param context The context used to open the asset.
	 * @param sourcePath The relative path of the asset.
	 * 
	 * @return The bitmap decoded, <code>null</code> if an error occured.
	 */
	private static Bitmap decodeAsset(Context context, String sourcePath)
	{
		InputStream stream = null;
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			stream = context.getAssets().open(sourcePath);

			// Every asset goes through the stream decoder before BitmapFactory sees it. Without a
			// decoder the method returns null.
			if (decoder != null)
			{
				stream = decoder.decorate(stream);
				return BitmapFactory.decodeStream(stream, null, options);
			}
		} catch (IOException e)
		{
			Logger2
					.error("Failed loading Alpha in AssetTextureSource. AssetPath: "
							+ sourcePath, e);
		} finally
		{
			// Runs on every path, including failures, so the asset stream is always closed.
			StreamUtils.close(stream);
		}

		return null;
	}

	/**
	 * Returns a copy of the bitmap
	 * 
	 * @return The copy, <code>null</code> if no bitmap is loaded.
	 */
	public Bitmap getBitmapCopy()
	{
		// The copy is mutable (true), unlike the immutable copies made by BitmapSource.
		return (bitmap != null) ? bitmap.copy(Bitmap.Config.ARGB_8888, true)
				: null;
	}

	public void setItemProbability(float prob)
	{
		itemProbability = prob;
	}

	public void setLife(int life)
	{
		this.life = life;
	}

	/**
	 * itemId must be 0 to 10, or the array write throws. All sums are recomputed, so weights can
	 * be set in any order.
	 */
	public void setItemWeight(int itemId, int weight)
	{
		itemWeights[itemId] = weight;
		cumulativeWeights[0] = itemWeights[0];
		for (int i = 1; i < itemWeights.length; i++)
		{
			cumulativeWeights[i] = cumulativeWeights[i - 1] + itemWeights[i];
		}
	}

	public void addMine(PieceSpec m)
	{
		mines.add(m);
	}

	/**
	 * @param textureName
	 */
	public void setTextureName(String textureName)
	{
		this.textureName = textureName;
	}

	public List getMines()
	{
		return mines;
	}

	/**
	 * @param speed
	 */
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	/**
	 * @return
	 */
	public float getSpeed()
	{
		return speed;
	}

	public void setStar1Threshold(int value)
	{
		star1Threshold = value;
	}

	public int getLife()
	{
		return life;
	}

	public void setStar2Threshold(int value)
	{
		star2Threshold = value;
	}

	public int getTime()
	{
		return time;
	}

	public void setStar3Threshold(int value)
	{
		star3Threshold = value;
	}

	public int getStar1Threshold()
	{
		return star1Threshold;
	}

	public int getStar2Threshold()
	{
		return star2Threshold;
	}

	public int getStar3Threshold()
	{
		return star3Threshold;
	}

	/**
	 * Needs two assets, texes/<name>.tex and texes/<name>_a.tex. The merged bitmap takes its size
	 * from the RGB image.
	 */
	public boolean loadTexture()
	{
		Bitmap rgb = null, alpha = null;

		// Load the RGB texture.
		String fileName = String.format("texes/%s.tex", textureName);
		rgb = decodeAsset(GameApp.instance, fileName);
		if (rgb != null)
		{
			// Load the Alpha texture.
			fileName = String.format("texes/%s_a.tex", textureName);
			alpha = decodeAsset(GameApp.instance, fileName);

			if (alpha != null)
			{
				// Merge RGB and alpha together in the returning bitmap.
				bitmap = Bitmap.createBitmap(rgb.getWidth(), rgb.getHeight(),
						Bitmap.Config.ARGB_8888);
				if (IceShapeUtils.mergeShapes(bitmap, rgb, alpha))
				{
					// ok. we can release the RGB and alpha bitmap
					// since we merged it into one already.
					rgb.recycle();
					alpha.recycle();
					return true;
				}
				// The merge failed: drop the partial result and the alpha bitmap.
				releaseBitmap();
				alpha.recycle();
			}
			rgb.recycle();

		}

		// something went wrong here.
		return false;
	}

	/**
	 * This can be called again; bitmap is null afterwards.
	 */
	public void releaseBitmap()
	{
		if (bitmap != null)
		{
			bitmap.recycle();
		}
		bitmap = null;
	}

	/**
	 * Returns -1 when the roll exceeds itemProbability. Otherwise it returns a slot index, and
	 * zero-weight slots are never chosen.
	 */
	public int pickRandomItem()
	{
		if (random.nextFloat() > itemProbability)
		{
			return -1;
		}

		// The total weight must be positive, since Random.nextInt rejects a bound of zero. With
		// sums 2,2,5 an index of 0-1 picks slot 0 and 2-4 picks slot 2.
		int index = random.nextInt(cumulativeWeights[cumulativeWeights.length - 1]);
		for (int i = 0; i < cumulativeWeights.length; i++)
		{
			if (index < cumulativeWeights[i])
			{
				return i;
			}
		}

		return -1;
	}
}
