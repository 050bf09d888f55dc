/*
 * A TransformLayer built with the argument 1 and with disableClear(false) applied.
 */
package game.scene;

import scene.TransformLayer;

public final class NonInteractiveLayer
	extends TransformLayer
{
	public NonInteractiveLayer()
	{
		this(1);
		disableClear(false);
	}
	
	private NonInteractiveLayer(int paramInt)
	{
		super(1);
		disableClear(false);
	}
}
