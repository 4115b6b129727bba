/*
 * A started service that opens the lock when it receives a screen-off intent, and asks the system
 * to restart it if it is killed.
 */
package com.pelvetra.asum.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReceiverService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system restarts a sticky service, so the null check is
		// required.
		if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			ApplicationService.openLock(this);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
