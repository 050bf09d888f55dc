/*
 * Starts a drop sprite's effect after its first random delay. createDrops schedules it, so each
 * drop begins at its own time.
 */
package com.valberia.icebreaker2.iceshape;

import action.ActionListener;
import action.SpawnAction;

import animation.Animation;

import sprite.Sprite;

final class IceAttachListener implements ActionListener {
	private IceShapeScene scene;
	private final Sprite sprite;
	private final SpawnAction action;

	IceAttachListener(final IceShapeScene scene, final Sprite sprite,
			final SpawnAction action) {
		this.scene = scene;
		this.sprite = sprite;
		this.action = action;
	}

	@Override
	public final void onActionFinished(final Animation pAnimation, final Object pObject) {
		// DropLandListener later resets and re-adds this same SpawnAction.
		sprite.addAction(action);
	}
}
