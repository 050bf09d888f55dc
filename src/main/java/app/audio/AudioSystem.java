/*
 * Declares access to a Player, a music SceneLayer and a release step.
 */
package app.audio;

import core.Player;

import scene.SceneLayer;

public abstract interface AudioSystem
{
	public abstract Player getPlayer();
	
	public abstract void release();
	
	public abstract SceneLayer getMusic();
}
