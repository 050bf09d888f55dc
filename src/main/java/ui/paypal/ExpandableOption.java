/*
 * Selectable option with a header row and a collapsible body, driven by a two-state toggle. Clicks
 * on the whole option go to the toggle, which flips its own state and calls onToggle. onToggle
 * then sets this option's state to match. State 1 shows the body and state 0 hides it.
 */
package ui.paypal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paypal.android.MEP.r_2;

public class ExpandableOption
	extends StatefulLinearLayout
	implements android.view.View.OnClickListener, ToggleListener
{
	protected ToggleButton toggle;
	protected LinearLayout body;
	protected LinearLayout header;
	
	public ExpandableOption(Context context)
	{
		super(context);
		// layout the various rows
		setOnClickListener(this);
		setOnFocusChangeListener(this);
		header = new LinearLayout(context);
		header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		header.setOrientation(0);
		header.setGravity(5);
		header.setPadding(5, 5, 5, 5);
		body = new LinearLayout(context);
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(-1, -2);
		bodyParams.gravity = 1;
		body.setLayoutParams(bodyParams);
		body.setPadding(5, 0, 5, 5);
		addView(header);
		addView(body);
		body.setVisibility(8);
		toggle = new ToggleButton(context);
		toggle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		toggle.setListener(this);
		toggle.setGravity(16);
		toggle.setVisibility(8);
		// The toggle takes neither clicks nor focus itself, so input goes through the option's
		// onClick.
		toggle.setClickable(false);
		toggle.setFocusable(false);
	}
	
	@Override
	public void setState(int s)
	{
		// The base call runs first, so an out-of-range state throws before the body or toggle
		// changes.
		super.setState(s);
		if (s == 1)
		{
			body.setVisibility(0);
			toggle.setState(1);
		}
		else
		{
			body.setVisibility(8);
			toggle.setState(0);
		}
	}
	
	public final void setCheckedIcon(Drawable drawable)
	{
		if (toggle != null)
		{
			// Scales the drawable's minimum size by the square of r_2.a().z(); whichever icon
			// setter runs last decides the toggle's size.
			float scale = (float) Math.pow(r_2.a().z(), 2.0D);
			int width = (int) (drawable.getMinimumWidth() * scale);
			int height = (int) (drawable.getMinimumHeight() * scale);
			toggle.setStateDrawable(1, drawable);
			toggle.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
	}
	
	public final void setSelectable(boolean selectable)
	{
		if (selectable)
		{
			setClickable(true);
			setFocusable(true);
			toggle.setVisibility(0);
		}
		else
		{
			setClickable(false);
			setFocusable(false);
			toggle.setVisibility(8);
			// Collapses the body without changing the state field.
			body.setVisibility(8);
		}
	}
	
	@Override
	public final void onToggle()
	{
		// Flips between 0 and 1; for example, state 0 becomes 1 and the body is shown.
		setState(state == 1 ? 0 : 1);
	}
	
	public final void setUncheckedIcon(Drawable drawable)
	{
		if (toggle != null)
		{
			float scale = (float) Math.pow(r_2.a().z(), 2.0D);
			int width = (int) (drawable.getMinimumWidth() * scale);
			int height = (int) (drawable.getMinimumHeight() * scale);
			toggle.setStateDrawable(0, drawable);
			toggle.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
	}
	
	@Override
	public void onClick(View v)
	{
		toggle.onClick(toggle);
	}
}
