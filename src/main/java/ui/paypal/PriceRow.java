/*
 * Row of two labels, a left one and a right-aligned one, that stay hidden until given non-empty
 * text. Each label can have its own font style and color.
 */
package ui.paypal;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.FontStyle;
import views.TextFactory;

public final class PriceRow
	extends LinearLayout
{
	private TextView leftLabel;
	private TextView rightLabel;
	
	public PriceRow(Context context, FontStyle s1, FontStyle s2)
	{
		super(context);
		// The row itself takes weight 0.5 in its parent layout.
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 0.5F));
		setBackgroundColor(0);
		leftLabel = TextFactory.createTextView(s1, context);
		// In this constructor the labels get weights 0.4 and 0.6.
		leftLabel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 0.4F));
		leftLabel.setPadding(2, 2, 2, 2);
		leftLabel.setBackgroundColor(0);
		// Labels start hidden, so an unset side takes no space.
		leftLabel.setVisibility(8);
		rightLabel = TextFactory.createTextView(s2, context);
		// Gravity 5 aligns the right label's text to the right edge.
		rightLabel.setGravity(5);
		rightLabel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 0.6F));
		rightLabel.setPadding(2, 2, 2, 2);
		rightLabel.setBackgroundColor(0);
		rightLabel.setVisibility(8);
		addView(leftLabel);
		addView(rightLabel);
	}
	
	public PriceRow(Context context, FontStyle s1, FontStyle s2, float w1, float w2)
	{
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 0.5F));
		setBackgroundColor(0);
		leftLabel = TextFactory.createTextView(s1, context);
		// Weights w1 and w2 split the row width between the labels.
		leftLabel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, w1));
		leftLabel.setPadding(2, 2, 2, 2);
		leftLabel.setBackgroundColor(0);
		leftLabel.setVisibility(8);
		rightLabel = TextFactory.createTextView(s2, context);
		rightLabel.setGravity(5);
		rightLabel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, w2));
		rightLabel.setPadding(2, 2, 2, 2);
		rightLabel.setBackgroundColor(0);
		rightLabel.setVisibility(8);
		addView(leftLabel);
		addView(rightLabel);
	}
	
	public final void setLeftTextColor(int color)
	{
		leftLabel.setTextColor(color);
	}
	
	public final void setLeftText(String text)
	{
		// Hiding first means null or empty text hides a label shown earlier: setting "Total" and
		// then "" leaves the label gone, and the old text stays set but unseen.
		leftLabel.setVisibility(8);
		if ((text != null) && (text.length() > 0))
		{
			leftLabel.setText(text);
			leftLabel.setVisibility(0);
		}
	}
	
	public final void setRightTextColor(int color)
	{
		rightLabel.setTextColor(color);
	}
	
	public final void setRightText(String text)
	{
		// Same rule as setLeftText, applied to the right label.
		rightLabel.setVisibility(8);
		if ((text != null) && (text.length() > 0))
		{
			rightLabel.setText(text);
			rightLabel.setVisibility(0);
		}
	}
}
