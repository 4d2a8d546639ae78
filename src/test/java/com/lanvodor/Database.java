/*
 * Writes the JSON file that the app's database reads in tests and points the firebase.database
 * system property at it, so each test calls write before starting an activity. waitFor polls a
 * condition while draining Robolectric's main looper, so posted callbacks and timers get to run.
 */
package com.lanvodor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

// Test data: a Firebase export with two items in each category, and the wait for the app's timers and threads.
class Database {
	
	static void write(File file) throws Exception {
		// The root stays open here; each category adds its own ", key: {...}" and the final brace
		// is appended at write.
		StringBuilder json = new StringBuilder("{\"message\": {\"m1\": {\"Link\": \"https://example.com/app\"}}");
		for (String category : new String[] {"K", "Ka", "B", "N"}) {
			json.append(", \"").append(category).append("\": {");
			for (int n = 1; n <= 2; n++) {
				String name = category + " " + n;
				// Only item 1 goes without a leading comma; category Ka with n 2 gives name "Ka
				// 2".
				json.append(n > 1 ? ", " : "").append("\"item").append(n).append("\": {\"name\": \"").append(name)
					.append("\", \"about\": \"About ").append(name).append("\"");
				for (String key : new String[] {"p1", "p2", "watch link", "download link"}) {
					json.append(", \"").append(key).append("\": \"https://example.com/").append(category).append(n).append('/').append(key.replace(' ', '-')).append("\"");
				}
				json.append('}');
			}
			json.append('}');
		}
		Files.write(file.toPath(), json.append('}').toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("firebase.database", file.getPath());
	}
	
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 50 ms, about 5 s; it stops early once done holds and returns
		// without failing if it never does, leaving the caller's asserts to fail.
		for (int n = 0; n < 100 && !done.getAsBoolean(); n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
