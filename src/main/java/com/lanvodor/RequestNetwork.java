/*
 * Runs one HTTP request per call on a new background thread and hands the whole response body, or
 * the exception's message, to a listener on the activity's UI thread. The tag passed in comes back
 * with either callback, so one listener can tell calls apart. Connect and read each time out after
 * 15000 ms, and the connection is disconnected in every outcome.
 */
package com.lanvodor;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns at once; later exactly one of onResponse or onErrorResponse runs. A status of 400 or
	 * above makes getInputStream throw, so that case goes to onErrorResponse.
	 */
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// The \A delimiter matches only at the start of input, so next() returns the
					// whole stream as one token; an empty body has no token, hence the ""
					// fallback.
					Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
					final String response = scanner.hasNext() ? scanner.next() : "";
					scanner.close();
					// Posting to the UI thread lets the listener touch views.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response);
						}
					});
				}
				catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
				finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response);
		void onErrorResponse(String tag, String message);
	}
}
