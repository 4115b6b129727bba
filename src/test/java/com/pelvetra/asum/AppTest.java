/*
 * Robolectric tests that launch the app from its manifest and exercise the drawer, the anti-theft
 * photo list and the profile table. Every test shares the EPreferences singleton, which is cleared
 * after each test. Two tests share the on-disk photo folder that emptyPhotoFolder prepares.
 */
package com.pelvetra.asum;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.ListAdapter;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.helper.UIApplication;
import com.pelvetra.asum.service.ApplicationService;
import com.pelvetra.asum.slidingactivity.CreatedImageListActivity;
import com.pelvetra.asum.slidingactivity.HelpActivity;
import com.pelvetra.asum.slidingactivity.InstallApplicationListActivity;
import com.pelvetra.asum.slidingactivity.LockStyleActivity;
import com.pelvetra.asum.slidingactivity.ProfileUserActivity;
import com.pelvetra.asum.slidingactivity.SettingActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearPreferences() {
		// Preferences outlive a single test, so values stored by one test would otherwise change
		// the defaults the next one sees.
		EPreferences.getInstance(app).clear();
	}

	/**
	 * Creates the photo folder if needed and deletes every file in it, so each test starts from a
	 * known set; LockTest uses it too.
	 */
	static File emptyPhotoFolder() {
		File folder = new File(CreatedImageListActivity.FOLDER_PATH);
		folder.mkdirs();
		for (File file : folder.listFiles()) {
			file.delete();
		}
		return folder;
	}

	@Test
	public void startOpensLauncherHomeWithDrawerAndLockService() throws Exception {
		assertTrue(app instanceof UIApplication);
		// Starting the application alone must already have started ApplicationService, before any
		// activity runs.
		assertEquals(ApplicationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity is read from the manifest rather than named, so the test follows
		// whatever the manifest declares.
		MainActivity home = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
		assertTrue(home instanceof InstallApplicationListActivity);
		assertEquals("Home", home.getSupportActionBar().getTitle());
		// The drawer has ten items; drawerItemsOpenTheirScreens depends on this count.
		assertEquals(10, ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().size());
	}

	@Test
	public void drawerItemsOpenTheirScreens() {
		MainActivity home = Robolectric.setupActivity(InstallApplicationListActivity.class);
		Menu menu = ((NavigationView) home.findViewById(R.id.navigationView)).getMenu();
		// One expected result per click: a class name for app screens, action plus data for
		// outside intents, and null when nothing starts (item 0 on its first click).
		String[] expected = { null, LockStyleActivity.class.getName(), ProfileUserActivity.class.getName(),
				CreatedImageListActivity.class.getName(), SettingActivity.class.getName(),
				Intent.ACTION_SENDTO + " mailto:feedback@example.com", Intent.ACTION_CHOOSER + " null",
				Intent.ACTION_VIEW + " market://search?q=pub:Google Play", HelpActivity.class.getName(),
				Intent.ACTION_VIEW + " market://details?id=com.qzlocker.plainapplocktheme", InstallApplicationListActivity.class.getName() };
		for (int i = 0; i < expected.length; i++) {
			// i % 10 makes the eleventh step click item 0 again, and this time the home screen is
			// expected to start.
			menu.performIdentifierAction(menu.getItem(i % 10).getItemId(), 0);
			// Advances the main looper so a start posted with a delay by the drawer click has run
			// before it is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(expected[i], started == null ? null
					: started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getDataString());
			// Item 6 starts a chooser whose wrapped intent must share plain text ending in the
			// app's store link.
			if (i == 6) {
				Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals("text/plain", share.getType());
				assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.qzlocker.plainapplocktheme"));
			}
		}
	}

	@Test
	public void antiTheftListsPhotosNewestFirstSharesThemAndGoesHome() throws Exception {
		File folder = emptyPhotoFolder();
		// note.txt checks that only .jpg files are listed; the numeric names fix the expected
		// order, 300 then 200 then 100.
		for (String name : new String[] { "100.jpg", "300.jpg", "200.jpg", "note.txt" }) {
			new File(folder, name).createNewFile();
		}
		ActivityController<CreatedImageListActivity> controller = Robolectric.buildActivity(CreatedImageListActivity.class).setup();
		ListAdapter adapter = CreatedImageListActivity.gvAllImage.getAdapter();
		assertEquals(3, adapter.getCount());
		// getChildCount checks that the grid actually laid out all three items, not just that the
		// adapter holds them.
		assertEquals(3, CreatedImageListActivity.gvAllImage.getChildCount());
		assertEquals(new File(folder, "300.jpg").getAbsolutePath(), adapter.getItem(0));
		assertEquals(new File(folder, "100.jpg").getAbsolutePath(), adapter.getItem(2));

		// Clicking an image starts a chooser whose wrapped intent shares a JPEG.
		adapter.getView(0, null, CreatedImageListActivity.gvAllImage).performClick();
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		// Leaving through the home button must not finish the screen, unlike going back below.
		controller.userLeaving();
		assertFalse(controller.get().isFinishing());

		// Each click flips "imagecapture" and the label, so two clicks return it to off.
		MainActivity.OnOffImageCapture.performClick();
		assertTrue(EPreferences.getInstance(app).getPreferencesBoolean("imagecapture", false));
		assertEquals(app.getString(R.string.anti_theft_on), MainActivity.OnOffImageCapture.getText().toString());
		MainActivity.OnOffImageCapture.performClick();
		assertFalse(EPreferences.getInstance(app).getPreferencesBoolean("imagecapture", true));

		controller.get().onBackPressed();
		assertEquals(InstallApplicationListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void profileRecordIsStoredUnderItsProfile() {
		DatabaseHelper db = new DatabaseHelper(app);
		db.insertprofile("Work", "com.example.mail");
		assertEquals(Arrays.asList("com.example.mail"), db.displays("Work"));
		// Records are keyed by profile, so another profile sees none of them.
		assertTrue(db.displays("Default").isEmpty());
	}

	@Test
	public void antiTheftWithoutPhotosShowsMessage() {
		emptyPhotoFolder();
		Robolectric.setupActivity(CreatedImageListActivity.class);
		assertEquals(android.view.View.VISIBLE, CreatedImageListActivity.tvAntiMessage.getVisibility());
		// With no photos the grid gets no adapter and the message is shown instead.
		assertNull(CreatedImageListActivity.gvAllImage.getAdapter());
	}
}
