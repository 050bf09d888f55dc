/*
 * Engine that counts elapsed time. Each update runs the normal engine step, then adds dt to
 * GameApp.playTime, which onPauseGame saves and clears.
 */
package com.valberia.icebreaker2;

import engine.LimitedFpsEngine;

import options.EngineOptions;

final class GameScene extends LimitedFpsEngine {
	private GameApp game;

	GameScene(final GameApp game, final EngineOptions options,
			final int maxFps) {
		super(options, 36);

		this.game = game;
	}

	@Override
	public final void onUpdate(long dt) throws InterruptedException {
		super.onUpdate(dt);
		game.playTime += dt;
	}
}
