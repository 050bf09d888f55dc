package level;

import android.graphics.Bitmap;

import com.valberia.icebreaker2.GameApp;

import element.SceneElement;
import render.Texture;
import render.TextureFactory;
import scene.PaletteFormat;
import scene.Scene;
import scene.SceneManager;
import util.Logger2;

/**
 * Builds a scene whose texture comes from a private copy of a level's bitmap.
 */
public final class SceneLoader
{
	// Scene resources.
	private Scene scene = null;
	private Texture sceneBinding = null;
	private boolean loaded = false;
	private Bitmap bitmap = null;

	/**
	 * Loads or reloads a scene according to the current bitmap.
	 */
	private boolean rebuildScene()
	{
		// Unregister an already have a scene created...
		if (loaded)
		{
			// Releases the old texture binding and scene registration before new ones are created.
			final SceneManager manager = GameApp.instance.getEngine()
					.getSceneManager();
			sceneBinding.release();
			manager.unregister(scene);

			// Release the references.
			scene = null;
			sceneBinding = null;
			loaded = false;
		}

		final SceneManager manager = GameApp.instance
				.getEngine().getSceneManager();

		// Create the initial scene.
		scene = new Scene(512, 1024, PaletteFormat.DEFAULT);
		sceneBinding = TextureFactory.create(scene, new BitmapSource(bitmap));

		try
		{
			// Add the scene were it should be added.
			scene.add(new SceneElement(0));
			manager.register(scene);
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
