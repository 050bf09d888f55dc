/*
 * Runs the game's suggestion and update check against a local HTTP server and asserts what it
 * loads and offers. startGame serves an 8 x 8 PNG icon and the list, writes the list URL into the
 * update preferences before the activity starts, then steps frames until a condition holds. The
 * loader and the checker are shared instances, so the list is cleared and the server stopped after
 * each test.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valberia.icebreaker2.GameApp;

import engine.Engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

/** The suggestion list comes from the server that the setting names: here one on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
	private HttpServer server;
	private Engine engine;
	private String base;

	private void serve(String path, final byte[] body) {
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	@After
	public void stopServerAndDropTheList() {
		if (server != null) {
			server.stop(0);
		}
		// SuggestionLoader.instance outlives the test, so its items are cleared to keep the next
		// test from seeing them.
		SuggestionLoader.instance.getItems().clear();
	}

	/**
	 * Serves an icon and the list (its "ICON" the icon's URL) and names the list in the setting,
	 * then starts the game, whose main menu starts the check on its 11th frame; steps the frames
	 * until done says the check got as far as the test needs.
	 */
	private void startGame(String list, Callable<Boolean> done) throws Exception {
		// Port 0 lets the system pick a free port on the loopback address; base is built from the
		// port actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		serve("/icon.png", png.toByteArray());
		// The list is registered only after base is set, so ICON can be replaced with the icon's
		// full URL.
		serveList(list);
		server.start();

		// The setting is written before the activity is built, since the main menu starts the
		// check on an early frame.
		preferences().edit().putString(SuggestionLoader.URL_KEY, base + "/list").commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
		engine = app.getEngine();
		// The engine thread is stopped so frames run only here; each loop also idles the main
		// looper and sleeps 10 ms, giving work off this thread up to 500 rounds to finish.
		engine.stop();
		for (int i = 0; i < 500 && !done.call(); i++) {
			engine.onUpdate(30000000L);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(UpdateChecker.instance.isCheckStarted());
	}

	private void serveList(String list) throws Exception {
		// Every ICON in the list text becomes base + "/icon.png", sent as UTF-8.
		serve("/list", list.replace("ICON", base + "/icon.png").getBytes("UTF-8"));
	}

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ezjoy.update.preference", 0);
	}

	@Test
	public void theCheckLoadsTheListFromTheServerTheSettingNames() throws Exception {
		startGame("[{\"id\":3,\"packageName\":\"com.example.other\",\"iconUrl\":\"ICON\","
				+ "\"downloadType\":1,\"score\":5},{\"id\":4,\"packageName\":\"com.example.noicon\"}]",
				() -> SuggestionLoader.instance.findById(3) != null);
		// The list's callback refreshes the menus.
		for (int i = 0; i < 5; i++) {
			engine.onUpdate(30000000L);
		}

		// Only entry 3 is among the items; entry 4, which has no icon URL, is left out of them.
		List items = SuggestionLoader.instance.getItems();
		assertEquals(1, items.size());
		SuggestionItem item = (SuggestionItem) items.get(0);
		assertEquals("com.example.other", item.info.packageName);
		// The single item has status 0 and a loaded icon texture.
		assertEquals(0, item.status);
		assertNotNull(item.iconTexture);
		assertSame(item.info, SuggestionLoader.instance.findById(3));
	}

	@Test
	public void aNewerVersionOfThisGameIsOfferedOnceADayAndAnEqualOneNot() throws Exception {
		String self = "[{\"id\":16,\"packageName\":\"com.valberia.icebreaker2\",\"iconUrl\":\"ICON\","
				+ "\"name\":\"Ice\",\"version\":";
		startGame(self + "99}]", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		// The offer of version 99 records today's date under LastUpdateDate.
		assertEquals(UpdateChecker.todayDate(), preferences().getString("LastUpdateDate", ""));

		// A second check on the same day shows no new dialog: the latest is still the first offer.
		new UpdateCheckThread(UpdateChecker.instance, () -> { }).run();
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());

		server.removeContext("/list");
		int installed = UpdateChecker.instance.getInstalledVersion();
		serveList(self + installed + "}]");
		// With the date removed, a list naming the installed version is loaded, as findById(16)
		// shows, but offers nothing and leaves the date unset.
		preferences().edit().remove("LastUpdateDate").commit();
		new UpdateCheckThread(UpdateChecker.instance, () -> { }).run();
		assertEquals(installed, SuggestionLoader.instance.findById(16).version);
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("", preferences().getString("LastUpdateDate", ""));

		// A checker made for another id offers that id's entry.
		server.removeContext("/list");
		serveList(self.replace(":16,", ":17,") + "99}]");
		new UpdateCheckThread(new UpdateChecker("com.valberia.icebreaker2", 17, 0), () -> { }).run();
		// Idling runs what the check posted to the main looper, which here brings a new dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(offer, ShadowAlertDialog.getLatestAlertDialog());
	}
}
