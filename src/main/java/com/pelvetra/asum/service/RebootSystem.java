/*
 * Brings the app's background services back when its broadcast arrives. ApplicationService is
 * started whenever it is not running. ScreenOnOffService and ReceiverService are started only
 * while "SystemLockShow" is true.
 */
package com.pelvetra.asum.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvetra.asum.drawer.TopParentActivity;
import com.pelvetra.asum.utils.EPreferences;

public class RebootSystem extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TopParentActivity.isMyServiceRunning(context, ApplicationService.class)) {
			Intent i = new Intent(context, ApplicationService.class);
			context.startService(i);
		}
		EPreferences ePrefLock = EPreferences.getInstance(context);
		boolean ShowToggle = ePrefLock.getPreferencesBoolean("SystemLockShow", false);
		if (ShowToggle) {
			if (!TopParentActivity.isMyServiceRunning(context, ScreenOnOffService.class)) {
				Intent i = new Intent(context, ScreenOnOffService.class);
				context.startService(i);
			}
			// The "RESTART_APP_LOCK" action skips ReceiverService. A null action still starts it,
			// and the null check keeps equals from being called on null.
			if (action == null || (!action.equals("RESTART_APP_LOCK"))) {
				if (!TopParentActivity.isMyServiceRunning(context, ReceiverService.class)) {
					Intent i = new Intent(context, ReceiverService.class);
					context.startService(i);
				}
			}
		}
	}
}
