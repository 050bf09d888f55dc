package level;

import android.graphics.Bitmap;

import com.valberia.icebreaker2.GameApp;

import builder.AtlasBuilder;
import texture.Texture;
import texture.TextureFactory;
import app.gl.TextureFormat;
import app.gl.TextureBuffer;
import atlas.AtlasManager;
import util.Logger2;

/**
 * Builds a scene whose texture comes from a private copy of a level's bitmap.
 */
public final class SceneLoader
{
	// Scene resources.
	private TextureBuffer page = null;
	private Texture texture = null;
	private boolean loaded = false;
	private Bitmap bitmap = null;

	/**
	 * Loads or reloads a scene according to the current bitmap.
	 */
	private boolean rebuildScene()
	{
		// What an earlier load made is released first.
		if (loaded)
		{
			// Releases the old texture and unloads the old page before new ones are created.
			final AtlasManager manager = GameApp.instance.getEngine()
					.getTextureManager();
			texture.release();
			manager.unload(page);

			// Release the references.
			page = null;
			texture = null;
			loaded = false;
		}

		final AtlasManager manager = GameApp.instance
				.getEngine().getTextureManager();

		// Create the page and the texture of the bitmap on it.
		page = new TextureBuffer(512, 1024, TextureFormat.DEFAULT);
		texture = TextureFactory.createFromSource(page, new BitmapSource(bitmap));

		try
		{
			// Place the texture on the page and hand the page to the manager.
			page.build(new AtlasBuilder(0));
			manager.load(page);
		} catch (Exception e)
		{
			Logger2.error(e);
			return false;
		}

		// loaded is set only after registration succeeds.
		loaded = true;
		return true;
	}

	public boolean load(LevelMap level)
	{
		// A copy is used so that releasing the level's bitmap leaves this scene's source intact.
		bitmap = level.getBitmapCopy();
		return rebuildScene();
	}
}
