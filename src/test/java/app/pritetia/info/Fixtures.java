package app.pritetia.info;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import fixtures.FixturesServer;

import java.util.function.BooleanSupplier;

/** Points PriteTiaAPI at the stand-in fixtures server, or at a port where nothing listens. */
final class Fixtures {

	private static HttpServer server;

	static void serve() throws Exception {
		// Port 0 takes any free port. The server is started once and reused by later tests.
		if (server == null) server = FixturesServer.start(0);
		System.setProperty("pritetia.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	static void noServer() {
		// Nothing is expected to listen here, so every API call fails.
		System.setProperty("pritetia.baseUrl", "http://127.0.0.1:9");
	}

	/** Runs the main looper until an AsyncTask's result has arrived. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Waits at most 400 × 25 ms, about 10 s. On timeout it returns quietly and the caller's
		// asserts fail.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Runs whatever was posted to the paused main looper, including onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
