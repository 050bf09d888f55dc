/*
 * Ends a drop sprite's hidden wait. It removes the sprite's effect, moves the sprite onto a random
 * ice tile and restarts the same effect from the beginning; with no ice left the sprite stays
 * hidden and its cycle stops.
 */
package com.valberia.icebreaker2.iceshape;

import action.ActionListener;

import animation.Animation;

import sprite.Sprite;

final class DropLandListener implements ActionListener {
	private DropStartListener start;
	private final Sprite sprite;
	private final int index;

	DropLandListener(final DropStartListener start, final Sprite sprite,
			final int index) {
		this.start = start;
		this.sprite = sprite;
		this.index = index;
	}

	@Override
	public final void onActionFinished(final Animation pAnimation, final Object pObject) {
		sprite.removeAction(start.level.dropEffects[index]);
		if (start.level.placeOnRandomTile(sprite)) {
			start.level.dropEffects[index].reset();
			sprite.addAction(start.level.dropEffects[index]);
		}
	}
}
