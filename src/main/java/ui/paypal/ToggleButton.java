/*
 * State button that flips between states 0 and 1 on each click, then tells its listener.
 */
package ui.paypal;

import android.content.Context;
import android.view.View;

public final class ToggleButton
	extends StateButton
	implements android.view.View.OnClickListener
{
	private ToggleListener listener;
	
	public ToggleButton(Context context)
	{
		super(context);
		setOnClickListener(this);
	}
	
	public final void setListener(ToggleListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected final void drawableStateChanged()
	{
	}
	
	@Override
	public final void onClick(View v)
	{
		if (v == this)
		{
			int newState = 0;
			// Any state other than 0 goes to 0.
			if (getState() == 0)
			{
				newState = 1;
			}
			setState(newState);
			if (listener != null)
			{
				listener.onToggle();
			}
		}
	}
}
