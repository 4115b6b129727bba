/*
 * Keeps a screen-off receiver registered for exactly as long as the service lives. The receiver is
 * created with the service, registered in onCreate and unregistered in onDestroy.
 */
package com.pelvetra.asum.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class ScreenOnOffService extends Service {
	LockScreenReeiver lockScreenReceiver = new LockScreenReeiver();

	@Override
	public void onCreate() {
		super.onCreate();
		// Screen-off broadcasts reach only receivers registered at runtime, so a running service
		// has to hold this receiver.
		registerReceiver(lockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(lockScreenReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
