package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

/** The suggestion list comes from the server that the setting names: here one on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
	private HttpServer server;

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
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void theCheckLoadsTheListFromTheServerTheSettingNames() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		serve("/icon.png", png.toByteArray());
		serve("/list", ("[{\"id\":3,\"packageName\":\"com.example.other\",\"iconUrl\":\"" + base
				+ "/icon.png\",\"downloadType\":1,\"score\":5},"
				+ "{\"id\":4,\"packageName\":\"com.example.noicon\"}]").getBytes("UTF-8"));
		server.start();

		RuntimeEnvironment.getApplication().getSharedPreferences("ezjoy.update.preference", 0).edit()
				.putString(SuggestionLoader.URL_KEY, base + "/list").commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
		Engine engine = app.getEngine();
		engine.stop();
		// The main menu starts the check on its 11th frame; the list's callback refreshes the menus.
		for (int i = 0; i < 500 && !SuggestionLoader.instance.isLoaded(); i++) {
			engine.onUpdate(30000000L);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(UpdateChecker.instance.isCheckStarted());
		for (int i = 0; i < 5; i++) {
			engine.onUpdate(30000000L);
		}

		List items = SuggestionLoader.instance.getItems();
		assertEquals(1, items.size());
		SuggestionItem item = (SuggestionItem) items.get(0);
		assertEquals("com.example.other", item.info.packageName);
		assertEquals(0, item.status);
		assertNotNull(item.iconTexture);
		assertSame(item.info, SuggestionLoader.instance.findById(3));
	}
}
