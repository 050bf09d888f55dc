/*
 * Share button action: it opens the system chooser for a plain-text share whose subject names the
 * game and whose text is its store page link. It then logs an analytics share event. It works
 * through BaseGameApp's static activity rather than the stored screen.
 */
package game2;

import android.content.Intent;

import com.valberia.appext.activity.BaseGameApp;
import com.mobclick.android.MobclickAgent;

final class ShareGameTask implements Runnable {
	private GameScreen screen;

	ShareGameTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "I Love This Game: " + "Ice Breaker 2");
		share.putExtra(Intent.EXTRA_TEXT, "market://details?id=com.valberia.icebreaker2");
		BaseGameApp.activity.startActivity(Intent.createChooser(share, "Share This Game!"));
		MobclickAgent.onEvent(BaseGameApp.activity, "app_share");
	}
}
