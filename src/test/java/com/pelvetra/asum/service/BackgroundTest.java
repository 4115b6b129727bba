/*
 * Tests for the background parts: the accessibility and polling services that open the lock over a
 * locked app, the screen-off services, and the boot and package-change receivers. nextStarted and
 * startedServices advance the main looper before reading what was started, so posted work such as
 * ApplicationService's half-second poll has run. Preferences are cleared after each test.
 */
package com.pelvetra.asum.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.accessibility.AccessibilityEvent;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.slidingactivity.AlertDialogActivity;
import com.pelvetra.asum.utils.EPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	Application app = RuntimeEnvironment.getApplication();
	EPreferences ePref = EPreferences.getInstance(app);
	DatabaseHelper db = new DatabaseHelper(app);

	@After
	public void clearPreferences() {
		ePref.clear();
	}

	Intent nextStarted() {
		// One second covers at least one 500 ms poll of ApplicationService.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(app).getNextStartedActivity();
	}

	// Robolectric registers the manifest's receivers without their data schemes, so package intents go to them directly
	void broadcast(Intent intent) {
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
			receiver.onReceive(app, intent);
		}
	}

	/**
	 * Drains the started-service queue into short class names with any action appended, for
	 * example "ReceiverService android.intent.action.SCREEN_OFF"; calling it also empties the
	 * queue before a step.
	 */
	ArrayList<String> startedServices() {
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<String> services = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			String name = intent.getComponent().getClassName();
			services.add(name.substring(name.lastIndexOf('.') + 1) + (intent.getAction() == null ? "" : " " + intent.getAction()));
		}
		return services;
	}

	@Test
	public void lockedForegroundAppOpensTheLockOncePerVisit() {
		ePref.setPreferencesStr("SelectLock", "NumberLock");
		db.insertpackagename("Default", "com.example.bank");
		// Window events given to the accessibility service are what ApplicationService's poll
		// picks up in this test.
		accessibilityservice accessibility = Robolectric.setupService(accessibilityservice.class);
		accessibility.onServiceConnected();
		ServiceController<ApplicationService> service = Robolectric.buildService(ApplicationService.class).create().startCommand(0, 0);
		assertTrue(ApplicationService.handler_manage);
		// null means no new event: the bank app stays in front and must not reopen the lock; the
		// game in between makes the bank's return lock again.
		String[] foreground = { "com.example.bank", null, "com.example.game", "com.example.bank" };
		for (String packageName : foreground) {
			if (packageName != null) {
				AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				event.setPackageName(packageName);
				event.setClassName(packageName + ".MainActivity");
				accessibility.onAccessibilityEvent(event);
			}
			Intent lock = nextStarted();
			if ("com.example.bank".equals(packageName)) {
				assertEquals(NumberLockOutput.class.getName(), lock.getComponent().getClassName());
				// NEW_TASK must be set because the lock is started from a service.
				assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			} else {
				assertNull(lock);
			}
		}
		// After destroy the poll is removed and starts nothing; a fresh service has no last
		// package, so the stored bank package opens the lock at once.
		service.destroy();
		assertNull(nextStarted());
		Robolectric.buildService(ApplicationService.class).create().startCommand(0, 0);
		assertEquals(NumberLockOutput.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void screenOffOpensTheLockWhileSystemLockIsOn() {
		ePref.setPreferencesStr("SelectLock", "PatternLock");
		ServiceController<ScreenOnOffService> screenOnOff = Robolectric.buildService(ScreenOnOffService.class).create();
		// Clears services started so far, so only the effects of the broadcasts are compared.
		startedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// With SystemLockShow off, screen-off starts nothing; with it on, ReceiverService starts
		// with the screen-off action.
		assertEquals(Arrays.asList(), startedServices());

		ePref.setPreferencesBoolean("SystemLockShow", true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(Arrays.asList("ReceiverService " + Intent.ACTION_SCREEN_OFF), startedServices());
		Robolectric.buildService(ReceiverService.class, new Intent(Intent.ACTION_SCREEN_OFF)).create().startCommand(0, 0);
		// ReceiverService opens the selected lock, here the pattern lock, for screen-off, and
		// nothing for "action.update".
		assertEquals("com.custom.view.lockpattern.VerifyLockPatternActivity", nextStarted().getComponent().getClassName());
		Robolectric.buildService(ReceiverService.class, new Intent("action.update")).create().startCommand(0, 0);
		assertNull(nextStarted());

		screenOnOff.destroy();
		// Destroying ScreenOnOffService unregisters its screen-off receiver.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
	}

	@Test
	public void bootStartsTheLockServices() {
		startedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Boot always starts ApplicationService; with SystemLockShow on, it also starts the two
		// screen services, in this order.
		assertEquals(Arrays.asList("ApplicationService"), startedServices());
		ePref.setPreferencesBoolean("SystemLockShow", true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(Arrays.asList("ApplicationService", "ScreenOnOffService", "ReceiverService"), startedServices());
	}

	@Test
	public void installedAppIsOfferedForLockingWithReminderOn() {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat"));
		broadcast(added);
		// With reminder off, a new install offers nothing.
		assertNull(nextStarted());
		ePref.setPreferencesBoolean("reminder", true);
		// The negative button runs first and must add nothing; then the positive button adds the
		// package to Default.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			startedServices();
			broadcast(added);
			assertEquals(Arrays.asList("ApplicationService"), startedServices());
			Intent offer = nextStarted();
			assertEquals(AlertDialogActivity.class.getName(), offer.getComponent().getClassName());
			assertTrue(db.displays("Default").isEmpty());
			Robolectric.buildActivity(AlertDialogActivity.class, offer).setup();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("com.example.chat"), db.displays("Default"));
	}

	@Test
	public void removedAppIsDeleted() {
		ePref.setPreferencesBoolean("reminder", true);
		db.insert("com.example.old");
		// Removal deletes the package from the table that display() reads; a removal marked
		// EXTRA_REPLACING, as sent during an update, keeps it.
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(db.display().isEmpty());
		db.insert("com.example.updated");
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.updated")).putExtra(Intent.EXTRA_REPLACING, true));
		assertEquals(Arrays.asList("com.example.updated"), db.display());
	}
}
