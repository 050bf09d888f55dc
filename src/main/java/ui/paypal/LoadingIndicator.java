/*
 * Padded spinner view that loops a frame animation inside a fixed 52 by 29 pixel box. The frames
 * are drawn as the image view's background, and start and stop control playback.
 */
package ui.paypal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import views.ImageLoader;

public final class LoadingIndicator
	extends LinearLayout
{
	private AnimationDrawable animation;
	
	public LoadingIndicator(Context context)
	{
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		setPadding(10, 10, 10, 10);
		LinearLayout layout = new LinearLayout(context);
		// LinearLayout.LayoutParams sizes are in pixels, so this box does not scale with screen
		// density.
		layout.setLayoutParams(new LinearLayout.LayoutParams(52, 29));
		ImageView graphic = new ImageView(context);
		// Fills the fixed box, so each frame is stretched to 52 by 29.
		graphic.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		AnimationDrawable drawable = new AnimationDrawable();
		// Twenty-five frames at 50 ms each make one cycle last 1250 ms.
		drawable.addFrame(ImageLoader.getDrawable(38862, 5362), 50);
		drawable.addFrame(ImageLoader.getDrawable(171068, 5447), 50);
		drawable.addFrame(ImageLoader.getDrawable(106633, 5446), 50);
		drawable.addFrame(ImageLoader.getDrawable(70013, 5475), 50);
		drawable.addFrame(ImageLoader.getDrawable(20096, 5400), 50);
		drawable.addFrame(ImageLoader.getDrawable(149433, 5270), 50);
		drawable.addFrame(ImageLoader.getDrawable(92990, 5423), 50);
		drawable.addFrame(ImageLoader.getDrawable(55698, 5485), 50);
		drawable.addFrame(ImageLoader.getDrawable(7623, 5470), 50);
		drawable.addFrame(ImageLoader.getDrawable(127767, 5428), 50);
		drawable.addFrame(ImageLoader.getDrawable(119431, 5415), 50);
		drawable.addFrame(ImageLoader.getDrawable(80891, 5367), 50);
		drawable.addFrame(ImageLoader.getDrawable(33070, 5362), 50);
		drawable.addFrame(ImageLoader.getDrawable(163774, 5399), 50);
		drawable.addFrame(ImageLoader.getDrawable(100757, 5412), 50);
		drawable.addFrame(ImageLoader.getDrawable(64110, 5470), 50);
		drawable.addFrame(ImageLoader.getDrawable(14681, 5415), 50);
		drawable.addFrame(ImageLoader.getDrawable(134029, 5357), 50);
		drawable.addFrame(ImageLoader.getDrawable(86845, 5303), 50);
		drawable.addFrame(ImageLoader.getDrawable(50173, 5525), 50);
		drawable.addFrame(ImageLoader.getDrawable(44224, 5524), 50);
		drawable.addFrame(ImageLoader.getDrawable(0, 5487), 50);
		drawable.addFrame(ImageLoader.getDrawable(113975, 5456), 50);
		drawable.addFrame(ImageLoader.getDrawable(75488, 5403), 50);
		drawable.addFrame(ImageLoader.getDrawable(27818, 5252), 50);
		// Not one-shot, so the animation repeats until stopped.
		drawable.setOneShot(false);
		// Making it visible with restart set resets it to the first frame.
		drawable.setVisible(true, true);
		animation = drawable;
		graphic.setBackgroundDrawable(animation);
		layout.addView(graphic);
		addView(layout);
	}
	
	public final void start()
	{
		// Stopping first makes start replay the cycle from the beginning, since
		// AnimationDrawable.start has no effect while the animation is already running.
		animation.stop();
		animation.start();
	}
	
	public final void stop()
	{
		// Leaves the current frame showing.
		animation.stop();
	}
}
