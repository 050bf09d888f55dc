/*
 * Checkbox whose look comes entirely from a background state list of checked and unchecked images.
 */
package ui.paypal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.paypal.android.MEP.r_2;

import views.ImageLoader;

public final class CheckBoxButton
	extends CheckBox
{
	private StateListDrawable stateIcons;
	
	public CheckBoxButton(Context context)
	{
		super(context);
		Drawable unchecked = ImageLoader.getDrawable(92148, 842);
		Drawable checked = ImageLoader.getDrawable(162620, 1154);
		Drawable clear = new GradientDrawable();
		clear.setVisible(false, false);
		stateIcons = new StateListDrawable();
		// This is the checked-state attribute; the negative value matches when the box is not
		// checked.
		stateIcons.addState(new int[] { -16842912 }, unchecked);
		stateIcons.addState(new int[] { 16842912 }, checked);
		// Size is the unchecked image's intrinsic size times the square of r_2.a().z(), truncated:
		// 40 px with 1.5 becomes 90.
		int width = (int) (unchecked.getIntrinsicWidth() * Math.pow(r_2.a().z(), 2.0D));
		int height = (int) (unchecked.getIntrinsicHeight() * Math.pow(r_2.a().z(), 2.0D));
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		setBackgroundDrawable(stateIcons);
		// A hidden empty drawable replaces the default box, so only the background shows.
		setButtonDrawable(clear);
	}
}
