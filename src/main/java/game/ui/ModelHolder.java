/*
 * Data item that carries an optional scene node; the no-argument form holds null.
 */
package game.ui;

import data.DataItem;

import scene2.SceneNode;

public final class ModelHolder
	extends DataItem
{
	private SceneNode model = null;
	
	public ModelHolder()
	{
	}
	
	public ModelHolder(SceneNode model)
	{
		this.model = model;
	}
	
	public final SceneNode getModel()
	{
		return model;
	}
}
