/*
 * Checks that the package's launch intent starts HomeActivity, that each of the four lists shows
 * the two items of its category from the written database, and that tapping a row starts
 * OpenActivity with that item's fields as extras plus the mode for that list. Row 0 is expected to
 * hold item 2.
 */
package com.lanvodor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void launcherListsEachCategoryAndTapOpensItemWithItsMode() throws Exception {
		Database.write(folder.newFile("database.json"));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanvodor");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		// Drains the main looper so the posted database reads fill the adapters before the lists
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		String[] categories = {"K", "Ka", "B", "N"};
		// Mode strings differ in case from three category keys: the Ka list must send "ka".
		String[] modes = {"K", "ka", "b", "n"};
		int[] lists = {R.id.listview1, R.id.listview2, R.id.listview3, R.id.listview4};
		for (int n = 0; n < lists.length; n++) {
			ListView list = home.findViewById(lists[n]);
			assertEquals(2, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(categories[n] + " 2", ((TextView) row.findViewById(R.id.textview2)).getText().toString());
			row.findViewById(R.id.linear1).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(OpenActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(modes[n], next.getStringExtra("mode"));
			assertEquals(categories[n] + " 2", next.getStringExtra("name"));
			assertEquals("About " + categories[n] + " 2", next.getStringExtra("about"));
			for (String key : new String[] {"p1", "p2", "watch link", "download link"}) {
				assertEquals("https://example.com/" + categories[n] + "2/" + key.replace(' ', '-'), next.getStringExtra(key));
			}
		}
	}
}
