/*
 * Shows a centred logo on a white background while the rest of the game loads. The constructor
 * builds the menu screen with this splash as its manager. onCreate loads the logo texture into its
 * own buffer, and onLoad places the logo and posts LoadResourcesTask to the game thread. Key
 * events go to the menu screen once it is resumed.
 */
package game2;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import app.screen.AbstractScreen;
import app.screen.Screen;
import engine.Engine;
import texture.Texture;
import texture.TextureFactory;
import app.gl.TextureBuffer;
import app.gl.TextureFormat;
import app.buffer.BufferManager;
import sprite.Sprite;
import game.ui.BlendedSprite;
import scene.SceneLayer;
import background.SolidBackground;

public final class SplashScreen extends AbstractScreen {
	private SceneLayer scene;

	private TextureBuffer textureBuffer;
	private Texture texture;
	private Sprite logo;

	GameScreen gameScreen;

	public SplashScreen(Screen screenManager, Context context, Engine viewport) {
		super(null, context, viewport);

		// Built here but not created or loaded; LoadResourcesTask does that on the game thread.
		gameScreen = new GameScreen(this, GameApp.instance, this.engine);
	}

	@Override
	public SceneLayer getScene() {
		return scene;
	}

	@Override
	protected final void onAttach() {
		engine.attach(scene);
	}

	@Override
	protected final void onDetach() {
	}

	@Override
	protected final void onCreate() {
		TextureFactory.setBasePath("texes/");

		// The logo gets its own 512 by 256 texture buffer, loaded before onLoad builds the sprite
		// from it.
		textureBuffer = new TextureBuffer(512, 256, TextureFormat.DEFAULT);
		texture = TextureFactory.load(textureBuffer, context, "logo_ezjoy_network.tex", 0, 0);
		engine.getTextureManager().load(new TextureBuffer[] { textureBuffer });
	}

	@Override
	protected final void onDestroy() {
		// Releases the logo's buffer object, then the texture, then the texture buffer; this needs
		// onLoad to have created the logo.
		BufferManager.getInstance().removeBuffer(logo.getBuffer());
		texture.release();
		engine.getTextureManager().unload(new TextureBuffer[] { textureBuffer });
	}

	@Override
	protected final void onLoad() {
		scene = new SceneLayer(1);
		scene.setBackground(new SolidBackground(1f, 1f, 1f));

		logo = new BlendedSprite(0, 0, texture);
		logo.setPosition((camera.getWidth() - logo.getWidth()) / 2f, (camera.getHeight() - logo.getHeight()) / 2f);

		scene.addTouchable(logo);
		scene.getLastLayer().addEntity(logo);

		// Heavy loading is posted only after the logo is in the scene.
		GameApp.instance.runOnGameThread(new LoadResourcesTask(this));
	}

	@Override
	protected void onUnload() {
		scene = null;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The menu screen gets keys only while it is resumed; otherwise the default handling
		// applies.
		if (gameScreen != null && gameScreen.isResumed()) {
			if (gameScreen.onKeyDown(keyCode, keyEvent))
				return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
}
