/*
 * Game-thread start-up work posted by SplashScreen. It loads textures, sounds and preferences,
 * then creates, loads and reattaches the menu screen in that order. Last, it sets up the score
 * board, but only when an active network reports itself available.
 */
package game2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valberia.icebreaker2.GameApp;

import game.SoundBank;
import game.ShopManager;
import game.TextureAtlas;

final class LoadResourcesTask implements Runnable {
	private SplashScreen screen;

	LoadResourcesTask(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// Textures load before the menu screen because its onLoad pulls textures from
		// TextureAtlas.
		TextureAtlas.INSTANCE.loadTextures(GameApp.instance, screen.engine.getTextureManager(), "texes/");
		SoundBank.INSTANCE.loadSounds(GameApp.instance, screen.engine, TextureAtlas.INSTANCE, "sounds/");
		GameApp.instance.loadPreferences();
		screen.gameScreen.create();
		screen.gameScreen.load();
		screen.gameScreen.reattach();

		// Any null along the way, either the service or the active network, counts as offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) GameApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetworkActive = false;
		if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo.isAvailable()) {
				isNetworkActive = true;
			} else {
				isNetworkActive = false;
			}
		} else {
			isNetworkActive = false;
		}

		if (isNetworkActive) {
			ShopManager.instance.initScoreBoard(GameApp.instance);
		}
	}
}
