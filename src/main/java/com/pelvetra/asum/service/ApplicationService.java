/*
 * Polls every half second for the package name stored under "lastPackageName". When that name
 * changes to one locked for the current profile, it starts the lock screen selected under
 * "SelectLock". onStartCommand posts the poll once, and onDestroy removes it.
 */
package com.pelvetra.asum.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.custom.view.lockpattern.VerifyLockPatternActivity;
import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.utils.EPreferences;

public class ApplicationService extends Service {
	/**
	 * Static, so repeated starts never post a second polling loop; onDestroy resets it.
	 */
	public static boolean handler_manage = false;
	Handler handler = new Handler();
	/**
	 * Starts empty, so a new service instance reopens the lock if a locked package is already
	 * stored.
	 */
	String lastPackage = "";

	Runnable checkForegroundApp = new Runnable() {
		@Override
		public void run() {
			EPreferences ePref = EPreferences.getInstance(ApplicationService.this);
			String packageName = ePref.getPreferencesStr("lastPackageName", "");
			// Only a change triggers a check, so a locked app opens the lock once per visit, not
			// every 500 ms.
			if (!packageName.equals(lastPackage)) {
				lastPackage = packageName;
				DatabaseHelper db = new DatabaseHelper(ApplicationService.this);
				if (db.displays(ePref.getPreferencesStr("profile", "Default")).contains(packageName)) {
					openLock(ApplicationService.this);
				}
			}
			handler.postDelayed(this, 500);
		}
	};

	public static void openLock(Context context) {
		String getLock = EPreferences.getInstance(context).getPreferencesStr("SelectLock", "");
		Class<?> lock = getLock.equals("NumberLock") ? NumberLockOutput.class : getLock.equals("PatternLock") ? VerifyLockPatternActivity.class : null;
		if (lock != null) {
			// NEW_TASK is needed because a Service context has no task to start the activity in.
			context.startActivity(new Intent(context, lock).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!handler_manage) {
			handler_manage = true;
			handler.post(checkForegroundApp);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(checkForegroundApp);
		handler_manage = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
