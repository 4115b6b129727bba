/*
 * Tests for setting and checking the number and pattern locks, the intruder photo, locking after
 * screen-off, the manage-space gate and the theme colour dialog. enter drives either lock screen
 * through its views, and chooseAndSet goes through LockStyleActivity as a user would. useLock
 * writes the lock name and secret straight to preferences to skip that setup. Preferences are
 * cleared after each test.
 */
package com.pelvetra.asum;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.lockpattern.VerifyLockPatternActivity;
import com.pelvetra.asum.drawer.utils.ConfigurationManager;
import com.pelvetra.asum.helper.ManageSpaceActivity;
import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.slidingactivity.CreatedImageListActivity;
import com.pelvetra.asum.slidingactivity.InstallApplicationListActivity;
import com.pelvetra.asum.slidingactivity.LockStyleActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.pelvetra.asum.utils.Utils;
import com.qzlocker.plainapplocktheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	Application app = RuntimeEnvironment.getApplication();
	EPreferences ePref = EPreferences.getInstance(app);

	@After
	public void clearPreferences() {
		ePref.clear();
	}

	/**
	 * Enters a secret and presses confirm, which is the last child of the screen holding
	 * etPassword. VerifyLockPatternActivity is handled as a NumberLockOutput here, and its secret
	 * is a string of cell digits.
	 */
	static void enter(NumberLockOutput lock, String secret) {
		TextView etPassword = (TextView) lock.findViewById(R.id.etPassword);
		ViewGroup screen = (ViewGroup) etPassword.getParent();
		if (lock instanceof VerifyLockPatternActivity) {
			// Each digit picks a cell in the screen's first child, with '1' as child 0, so "1598"
			// clicks children 0, 4, 8 and 7.
			for (char cell : secret.toCharArray()) {
				((ViewGroup) screen.getChildAt(0)).getChildAt(cell - '1').performClick();
			}
		} else {
			// The number lock takes the secret as text in etPassword.
			etPassword.setText(secret);
		}
		screen.getChildAt(screen.getChildCount() - 1).performClick();
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	<T extends NumberLockOutput> T chooseAndSet(int position, Class<T> lockClass, String secret) {
		// Position 0 of the style list is the number lock and position 1 the pattern lock, as the
		// two tests below use them.
		ListView lvLockStyle = (ListView) Robolectric.setupActivity(LockStyleActivity.class).findViewById(R.id.lvLockStyle);
		lvLockStyle.performItemClick(null, position, position);
		Intent intent = nextStarted();
		assertEquals(lockClass.getName(), intent.getComponent().getClassName());
		// The lock must open in Utils.ADD mode, the mode in which the tests below see the entered
		// secret stored rather than checked.
		assertEquals(Utils.ADD, intent.getStringExtra(Utils.KEY));
		T lock = Robolectric.buildActivity(lockClass, intent).setup().get();
		enter(lock, secret);
		return lock;
	}

	void useLock(String lockName, String secret) {
		// Writes the lock name and secret directly, for tests that only need a lock to exist.
		ePref.setPreferencesStr(EPreferences.KEY_LOCK_NAME, lockName);
		ePref.setPreferencesStr(EPreferences.KEY_PASSWORD, secret);
	}

	@Test
	public void numberLockIsSetButNotEmpty() {
		// An empty secret is refused with a toast, keeps the screen open and leaves "SelectLock"
		// unset; a later non-empty entry then succeeds.
		NumberLockOutput lock = chooseAndSet(0, NumberLockOutput.class, "");
		assertEquals(app.getString(R.string.empty_secret), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		assertEquals("", ePref.getPreferencesStr("SelectLock", ""));
		enter(lock, "4711");
		assertTrue(lock.isFinishing());
		assertEquals("NumberLock", ePref.getPreferencesStr("SelectLock", ""));
		assertEquals("4711", ePref.getPreferencesStr(EPreferences.KEY_PASSWORD, ""));
	}

	@Test
	public void patternLockIsSetAsTouchedCells() {
		// The pattern is stored as the string of touched cell digits, "1598".
		assertTrue(chooseAndSet(1, VerifyLockPatternActivity.class, "1598").isFinishing());
		assertEquals("PatternLock", ePref.getPreferencesStr("SelectLock", ""));
		assertEquals("1598", ePref.getPreferencesStr(EPreferences.KEY_PASSWORD, ""));
	}

	@Test
	public void lockVerifiesSecretAndBackGoesHome() {
		useLock("PatternLock", "357");
		VerifyLockPatternActivity lock = Robolectric.setupActivity(VerifyLockPatternActivity.class);
		// "753" touches the same cells as "357" in reverse order and is rejected, so order
		// matters.
		enter(lock, "753");
		assertEquals(app.getString(R.string.wrong_secret), ShadowToast.getTextOfLatestToast());
		// A wrong entry clears the input.
		assertEquals("", ((TextView) lock.findViewById(R.id.etPassword)).getText().toString());
		assertFalse(lock.isFinishing());
		lock.onBackPressed();
		// Back starts a CATEGORY_HOME intent and leaves the lock screen unfinished.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(lock.isFinishing());
		enter(lock, "357");
		assertTrue(lock.isFinishing());
		assertEquals("PatternLock", ePref.getPreferencesStr("SelectLock", ""));
	}

	@Test
	public void wrongSecretTakesIntruderPhotoOnlyWithCaptureOn() {
		File folder = AppTest.emptyPhotoFolder();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Registers a front-facing camera with id 0, so a front camera exists for the capture.
		ShadowCamera.addCameraInfo(0, front);
		useLock("NumberLock", "1234");
		NumberLockOutput lock = Robolectric.setupActivity(NumberLockOutput.class);
		enter(lock, "1111");
		// With "imagecapture" off, a wrong secret saves no photo; once it is on, the next wrong
		// secret saves exactly one .jpg.
		assertEquals(0, folder.listFiles().length);
		ePref.setPreferencesBoolean("imagecapture", true);
		enter(lock, "2222");
		assertEquals(1, folder.listFiles().length);
		assertTrue(folder.listFiles()[0].getName().endsWith(".jpg"));
	}

	@Test
	public void lockAfterScreenOffBringsBackTheOpenScreen() {
		useLock("NumberLock", "1234");
		ePref.setPreferencesBoolean("afterscreenoff", true);
		ActivityController<CreatedImageListActivity> antiTheft = Robolectric.buildActivity(CreatedImageListActivity.class).setup();
		// Marks the screen as off before the activity is stopped, which is when the
		// after-screen-off lock applies.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		antiTheft.pause().stop();
		assertTrue(antiTheft.get().isFinishing());
		Intent intent = nextStarted();
		// The extra marks the lock as opened by screen-off; after the right secret it restarts the
		// screen that was open, here CreatedImageListActivity.
		assertTrue(intent.getBooleanExtra(Utils.LOCKAFTERSCREENOFF, false));
		enter(Robolectric.buildActivity(NumberLockOutput.class, intent).setup().get(), "1234");
		assertEquals(CreatedImageListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void manageSpaceAsksForTheLockBeforeClearing() {
		Activity manageSpace = Robolectric.setupActivity(ManageSpaceActivity.class);
		// With no lock chosen, the manage-space screen closes with a toast and starts nothing.
		assertEquals(app.getString(R.string.no_lock_selected), ShadowToast.getTextOfLatestToast());
		assertTrue(manageSpace.isFinishing());
		assertNull(nextStarted());

		useLock("NumberLock", "1234");
		Robolectric.setupActivity(ManageSpaceActivity.class);
		Intent intent = nextStarted();
		assertEquals(NumberLockOutput.class.getName(), intent.getComponent().getClassName());
		// The CLEARLOCK extra makes the lock ask for the secret first; the right secret then
		// finishes it.
		assertTrue(intent.getBooleanExtra(Utils.CLEARLOCK, false));
		NumberLockOutput lock = Robolectric.buildActivity(NumberLockOutput.class, intent).setup().get();
		enter(lock, "1234");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void themeColourIsStoredOnConfirmOnly() {
		LockStyleActivity lockStyle = Robolectric.setupActivity(LockStyleActivity.class);
		int defaultColor = ConfigurationManager.getInstance().getStyleColor();
		// Colour swatches are found by their hex tag, and clicking one opens a confirm dialog.
		lockStyle.getWindow().getDecorView().findViewWithTag("#009688").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the dialog's posted click handling before the colour is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling leaves the stored colour unchanged and starts nothing.
		assertEquals(defaultColor, ConfigurationManager.getInstance().getStyleColor());
		assertNull(nextStarted());

		lockStyle.getWindow().getDecorView().findViewWithTag("#F44336").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming stores the parsed colour, restarts the home list and finishes this screen.
		assertEquals(Color.parseColor("#F44336"), ConfigurationManager.getInstance().getStyleColor());
		assertEquals(InstallApplicationListActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(lockStyle.isFinishing());
	}
}
