/*
 * Prints the activity title and, under each of the four category headings, each row's shown name
 * with the p2 value from the adapter's item. Nothing here writes a database, so it reads whatever
 * file the firebase.database property names.
 */
package com.lanvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

// The app's start: run only when named (mvn test -Dtest=Launch). It starts the launcher activity as Android's
// launcher would, lets the main looper run, and prints what the home screen lists.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanvodor");
		// The class comes from the launch intent's component, so this follows the manifest; the
		// cast fails if the launcher is an activity other than HomeActivity.
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(home.getTitle());
		String[] categories = {"K", "Ka", "B", "N"};
		int[] lists = {R.id.listview1, R.id.listview2, R.id.listview3, R.id.listview4};
		for (int n = 0; n < lists.length; n++) {
			ListView list = home.findViewById(lists[n]);
			ListAdapter adapter = list.getAdapter();
			System.out.println(categories[n] + ":");
			// A list with no adapter prints only its heading.
			for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
				TextView name = adapter.getView(row, null, list).findViewById(R.id.textview2);
				// Each adapter item is read as a HashMap keyed by the database field names.
				System.out.println("  " + name.getText() + "  (poster " + ((HashMap<?, ?>) adapter.getItem(row)).get("p2") + ")");
			}
		}
	}
}
