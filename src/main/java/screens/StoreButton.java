/*
 * Draws texture 100 as a plain blended sprite placed at 0, 0. onTouch reports every touch as
 * handled, whatever its action or position.
 */
package screens;

import app.screen.AbstractScreen;

import game.TextureAtlas;
import game.ui.BlendedSprite;

import input.TouchEvent;

/**
 * The strip along the bottom of a screen (the ad banner picture, texture 100) that its screen
 * shows while ads are on. It takes the touches that land on it, so they do not reach what lies
 * under it, and does nothing else with them.
 */
public class StoreButton extends BlendedSprite {
	public StoreButton(final AbstractScreen owner) {
		super(0, 0, TextureAtlas.INSTANCE.getTexture(100));
	}

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		return true;
	}
}
