/*
 * Header view with a title row and a divider line beneath it, stacked vertically. The title takes
 * all the width left beside a logo image and a padded lock icon. The divider is a two-pixel line
 * filled with a left-to-right three-color gradient at half opacity.
 */
package ui.paypal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.FontStyle;
import views.ImageLoader;
import views.LayoutFactory;
import views.TextFactory;

public final class PaypalHeader
	extends LinearLayout
{
	public PaypalHeader(String p, Context context)
	{
		super(context);
		LinearLayout lo;
		setOrientation(1);
		setPadding(0, 0, 0, 0);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		setGravity(80);
		lo = LayoutFactory.createLinearLayout(context, -1, -2);
		lo.setOrientation(0);
		lo.setPadding(0, 0, 0, 0);
		lo.setGravity(80);
		TextView title = TextFactory.createTextView(FontStyle.HELVETICA_14_BOLD, context);
		// Weight 1 lets the title absorb spare width, pushing the images to the right end.
		title.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
		title.setPadding(5, 5, 0, 0);
		title.setGravity(83);
		title.setBackgroundColor(0);
		title.setTextColor(-3637184);
		title.setText(p);
		lo.addView(title);
		lo.addView(ImageLoader.createImageView(context, "paypal_logo_22.png"));
		LinearLayout lock = LayoutFactory.createLinearLayout(context, -2, -2);
		lock.setPadding(5, 5, 5, 5);
		lock.addView(ImageLoader.createImageView(context, "lock-icon.png"));
		lo.addView(lock);
		addView(lo);
		// lo is reused for the second row; the first row was already added.
		lo = LayoutFactory.createLinearLayout(context, -1, -2);
		lo.setOrientation(0);
		lo.setPadding(5, 5, 5, 10);
		lo.setGravity(48);
		ImageView v = new ImageView(context);
		// A height of 2 px makes this ImageView a thin line across the row.
		v.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -6042131, -14993820, -6042131 });
		grad.setCornerRadius(0.0F);
		grad.setStroke(0, 0);
		grad.setAlpha(128);
		v.setBackgroundDrawable(grad);
		lo.addView(v);
		addView(lo);
	}
}
