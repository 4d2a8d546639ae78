/*
 * Drives OpenActivity with intents shaped like those the home lists send, against the file setUp
 * writes: page text and images, colours per stored "mode" preference, related-item grids, watch,
 * download, share, navigation home, the alert dialog and the permission request. Most tests go
 * through open, which grants storage permissions before setup and waits for the loading dialog to
 * close. Each test gets a fresh temporary folder.
 */
package com.lanvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class OpenActivityTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every activity reads a new file holding two items per
		// category.
		Database.write(folder.newFile("database.json"));
	}
	
	// The extras that the adapters put for item n of a category, as the database that Database writes holds it.
	private static Intent item(String mode, String category, int n) {
		String base = "https://example.com/" + category + n + "/";
		return new Intent(RuntimeEnvironment.getApplication(), OpenActivity.class).putExtra("mode", mode)
			.putExtra("name", category + " " + n).putExtra("about", "About " + category + " " + n)
			.putExtra("p1", base + "p1").putExtra("p2", base + "p2")
			.putExtra("watch link", base + "watch-link").putExtra("download link", base + "download-link");
	}
	
	private static OpenActivity open(Intent intent) throws Exception {
		// With both permissions granted the activity has no runtime request to make; the last test
		// leaves them out to reach that path.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
		loaded();
		return activity;
	}
	
	// Waits for the loading dialog to close, so that its timer does not outlive the test.
	private static void loaded() throws Exception {
		// Passes once no ProgressDialog shown so far is still showing, which includes the case
		// where none was shown.
		Database.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
	}
	
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
	
	private static Uri image(File file) throws Exception {
		// A real 4x4 PNG lets the image views decode a local file.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
		return Uri.fromFile(file);
	}
	
	@Test
	public void pageShowsItemAndLoadingDialogClosesAfterOneSecond() throws Exception {
		// p1 and p2 become file URIs so both images load from disk.
		Intent intent = item("K", "K", 1).putExtra("p1", image(folder.newFile("p1.png")).toString()).putExtra("p2", image(folder.newFile("p2.png")).toString());
		OpenActivity activity = open(intent);
		assertEquals("K 1", text(activity.getWindow().getDecorView(), R.id.textview6));
		assertEquals("About K 1", text(activity.getWindow().getDecorView(), R.id.textview5));
		final ImageView banner = activity.findViewById(R.id.imageview14);
		final ImageView poster = activity.findViewById(R.id.p2);
		// Images arrive after setup, so the test waits until both views have drawables.
		Database.waitFor(() -> banner.getDrawable() != null && poster.getDrawable() != null);
		assertNotNull(banner.getDrawable());
		assertNotNull(poster.getDrawable());
		// Index 0 assumes the loading dialog is the first dialog shown during this test.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading instanceof ProgressDialog);
		assertNotNull(loading.findViewById(R.id.background));
		assertFalse(loading.isShowing());
	}
	
	@Test
	public void modePreferenceSetsColoursAndIcons() throws Exception {
		// The empty string is a value matching neither name; it is expected to get the same
		// colours as "White".
		String[] modes = {"White", "Black", ""};
		int[] backgrounds = {0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF};
		int[] texts = {0xFF607D8B, 0xFFFFFFFF, 0xFF607D8B};
		int[] grids = {0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF};
		for (int n = 0; n < modes.length; n++) {
			// commit writes synchronously, so the next activity reads this value.
			RuntimeEnvironment.getApplication().getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putString("mode", modes[n]).commit();
			OpenActivity activity = open(item("K", "K", 1));
			assertEquals(modes[n], backgrounds[n], ((ColorDrawable) activity.findViewById(R.id.vscroll1).getBackground()).getColor());
			assertEquals(modes[n], texts[n], ((TextView) activity.findViewById(R.id.textview5)).getCurrentTextColor());
			// The related-items grid is read as child 0 of k_linear.
			GridView grid = (GridView) ((LinearLayout) activity.findViewById(R.id.k_linear)).getChildAt(0);
			assertEquals(modes[n], grids[n], ((ColorDrawable) grid.getBackground()).getColor());
			// Only "Black" expects the white share icon; every other value expects the grey one.
			int share = modes[n].equals("Black") ? R.drawable.ic_share_white : R.drawable.ic_share_grey;
			assertEquals(modes[n], share, shadowOf(((ImageView) activity.findViewById(R.id.imageview18)).getDrawable()).getCreatedFromResId());
		}
	}
	
	@Test
	public void relatedRowListsCategoryAndTapOpensItem() throws Exception {
		OpenActivity activity = open(item("K", "K", 1));
		GridView grid = (GridView) ((LinearLayout) activity.findViewById(R.id.k_linear)).getChildAt(0);
		// Both items of K are listed, including the one open on the page.
		assertEquals(2, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("K 2", text(row, R.id.textview2));
		row.findViewById(R.id.linear1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpenActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("K", next.getStringExtra("mode"));
		assertEquals("K 2", next.getStringExtra("name"));
		assertEquals("https://example.com/K2/download-link", next.getStringExtra("download link"));
	}
	
	@Test
	public void eachModeShowsOnlyItsRowWithItsCategory() throws Exception {
		String[] modes = {"K", "ka", "b", "n"};
		String[] categories = {"K", "Ka", "B", "N"};
		// Index n of scrolls and linears belongs to modes[n]; only that scroll may be VISIBLE, the
		// other three GONE.
		int[] scrolls = {R.id.hscroll_k, R.id.hscroll_ka, R.id.hscroll_b, R.id.hscroll_n};
		int[] linears = {R.id.k_linear, R.id.linear_ka, R.id.linear_b, R.id.linear_n};
		for (int n = 0; n < modes.length; n++) {
			OpenActivity activity = open(item(modes[n], categories[n], 1));
			for (int other = 0; other < scrolls.length; other++) {
				assertEquals(modes[n], other == n ? View.VISIBLE : View.GONE, activity.findViewById(scrolls[other]).getVisibility());
			}
			GridView grid = (GridView) ((LinearLayout) activity.findViewById(linears[n])).getChildAt(0);
			// Position 1 is expected to hold item 1, so mode "ka" expects "Ka 1".
			View row = grid.getAdapter().getView(1, null, grid);
			assertEquals(categories[n] + " 1", text(row, R.id.textview2));
			row.findViewById(R.id.linear1).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(modes[n], next.getStringExtra("mode"));
			assertEquals("About " + categories[n] + " 1", next.getStringExtra("about"));
		}
	}
	
	@Test
	public void watchOpensViewActivityThatLoadsTheLink() throws Exception {
		OpenActivity activity = open(item("b", "B", 2));
		// The started intent carries the watch link as "play", and ViewActivity is then expected
		// to load it into its WebView.
		activity.findViewById(R.id.linear52).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://example.com/B2/watch-link", next.getStringExtra("play"));
		ViewActivity view = Robolectric.buildActivity(ViewActivity.class, next).setup().get();
		assertEquals("https://example.com/B2/watch-link", shadowOf((WebView) view.findViewById(R.id.webview1)).getLastLoadedUrl());
	}
	
	@Test
	public void downloadEnqueuesTheLinkIntoTheChannelFolder() throws Exception {
		OpenActivity activity = open(item("K", "K", 1));
		activity.findViewById(R.id.linear53).performClick();
		// Robolectric's download manager only records requests. The latest toast text is the
		// assert message, so a failure shows what the page reported instead.
		ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(ShadowToast.getTextOfLatestToast(), 1, manager.getRequestCount());
		DownloadManager.Request request = manager.getRequest(0);
		assertEquals("https://example.com/K1/download-link", shadowOf(request).getUri().toString());
		// Only the folder name in the destination path is checked.
		assertTrue(shadowOf(request).getDestination().getPath().contains("/Islamic Channel/"));
		assertEquals("Downloading Video", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void refusedDownloadLinkShowsTheError() throws Exception {
		// An ftp link replaces the download link; the test expects no request and a toast naming
		// that link.
		OpenActivity activity = open(item("K", "K", 1).putExtra("download link", "ftp://example.com/video.mp4"));
		activity.findViewById(R.id.linear53).performClick();
		assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ftp://example.com/video.mp4"));
	}
	
	@Test
	public void shareSendsTheMessageLinkInAChooser() throws Exception {
		OpenActivity activity = open(item("K", "K", 1));
		activity.findViewById(R.id.imageview18).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT; its text must be the Link under the
		// message node.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://example.com/app", send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void backKeyAndArrowOpenHome() throws Exception {
		final OpenActivity activity = open(item("K", "K", 1));
		// Back starts HomeActivity at once.
		activity.onBackPressed();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.imageview13).performClick();
		// The arrow starts nothing at once; waitFor lets time pass and drains the looper until the
		// start appears.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		Database.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void offlineHidesActionBarAndDialogOkayOpensHome() throws Exception {
		final OpenActivity activity = open(item("K", "K", 1));
		// Waits until the action bar hides, then expects the latest alert dialog to be showing.
		Database.waitFor(() -> !activity.getSupportActionBar().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.getSupportActionBar().isShowing());
		// The dialog's okay button must both close it and start HomeActivity.
		dialog.findViewById(R.id.okay_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void withoutPermissionsPageAsksAndSetsUpOnceAnswered() throws Exception {
		// Built without open, so no permissions are granted and the activity must ask.
		OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, item("K", "K", 1)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Request code 1000, with WRITE_EXTERNAL_STORAGE second in the requested array.
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
		// The name stays empty until the request is answered.
		assertEquals("", text(activity.getWindow().getDecorView(), R.id.textview6));
		// Both results are 0, PackageManager.PERMISSION_GRANTED, which should set the page up; the
		// loading dialog is awaited again before the name is checked.
		activity.onRequestPermissionsResult(1000, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {0, 0});
		loaded();
		assertEquals("K 1", text(activity.getWindow().getDecorView(), R.id.textview6));
	}
}
