/*
 * Runs when a drop sprite's spawn effect reports it has finished. It hides the sprite by zeroing
 * alpha and scale, then waits a random 0 to 10 before DropLandListener places and replays it.
 */
package com.valberia.icebreaker2.iceshape;

import action.ActionListener;
import action.CallbackAction;

import animation.Animation;

import sprite.Sprite;

final class DropStartListener implements ActionListener {
	/**
	 * Read by DropLandListener to reach the scene's dropEffects and its tile placement.
	 */
	final IceShapeScene level;
	private final Sprite sprite;
	private final int index;

	DropStartListener(final IceShapeScene scene, final Sprite sprite,
			final int index) {
		level = scene;
		this.sprite = sprite;
		this.index = index;
	}

	@Override
	public final void onActionFinished(final Animation pAnimation,
			final Object pObject) {
		sprite.setAlpha(0.0F);
		sprite.setScale(0.0F);
		sprite.addAction(new CallbackAction(10.0F
				* IceShapeScene.random.nextFloat(),
				new DropLandListener(this, sprite, index)));
	}
}
