/*
 * Vertical, focusable layout with two states, 0 and 1, each of which can carry its own layout
 * params. setState switches the params and notifies a listener. Focus changes are forwarded to the
 * overridable onFocusStateChanged hook.
 */
package ui.paypal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class StatefulLinearLayout
	extends LinearLayout
	implements android.view.View.OnFocusChangeListener
{
	private int stateCount;
	private StateChangeListener stateListener;
	private LinearLayout.LayoutParams[] layoutParams;
	protected int state;
	
	public StatefulLinearLayout(Context context)
	{
		super(context);
		setOnFocusChangeListener(this);
		setFocusable(true);
		state = 0;
		stateCount = 2;
		setOrientation(1);
	}
	
	public void setState(int newState)
	{
		// Setting the current state again does nothing, and the listener is not called.
		if (newState != state)
		{
			if ((newState >= 0) && (newState < stateCount))
			{
				state = newState;
				// Register this state's params with setStateLayoutParams before switching to it.
				setLayoutParams(layoutParams[state]);
				if (stateListener != null)
				{
					stateListener.onStateChanged(this, newState);
				}
			}
			else
			{
				// For example, setState(2) throws with range 0-1.
				throw new IllegalArgumentException("State " + newState + " is outside the acceptable range 0-" + (stateCount - 1));
			}
		}
	}
	
	public final void setStateLayoutParams(LinearLayout.LayoutParams params, int state)
	{
		if (layoutParams == null)
		{
			// Allocated on first use, with one slot per state.
			layoutParams = new LinearLayout.LayoutParams[stateCount];
		}
		layoutParams[state] = params;
		if (state == this.state)
		{
			setLayoutParams(params);
		}
	}
	
	public final void setStateListener(StateChangeListener listener)
	{
		stateListener = listener;
	}
	
	public void onFocusStateChanged(boolean focused)
	{
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		onFocusStateChanged(hasFocus);
	}
}
