/*
 * Starts a local HttpServer that answers "online", sends a GET through RequestNetwork and checks
 * the listener receives the tag and body. The server is stopped in finally even if building the
 * activity or waiting throws.
 */
package com.lanvodor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RequestNetworkTest {
	
	@Test
	public void reachableServerAnswersOnResponseWithTheBody() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reports.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "online".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Both callbacks set answer[1], so the wait ends on either; the "error: " prefix makes a
		// failure show the message.
		final String[] answer = new String[2];
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			new RequestNetwork(activity).startRequestNetwork("GET", "http://127.0.0.1:" + server.getAddress().getPort() + "/", "net", new RequestNetwork.RequestListener() {
				@Override
				public void onResponse(String tag, String response) {
					answer[0] = tag;
					answer[1] = response;
				}
				
				@Override
				public void onErrorResponse(String tag, String message) {
					answer[0] = tag;
					answer[1] = "error: " + message;
				}
			});
			// The request runs on its own thread and the callback is posted to the main looper, so
			// waitFor sleeps and idles the looper until it lands.
			Database.waitFor(() -> answer[1] != null);
		}
		finally {
			server.stop(0);
		}
		assertEquals("net", answer[0]);
		assertEquals("online", answer[1]);
	}
}
