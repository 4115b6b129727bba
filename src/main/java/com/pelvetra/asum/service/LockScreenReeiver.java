/*
 * Forwards a screen-off broadcast to ReceiverService, copying the action onto the service intent,
 * only while the "SystemLockShow" preference is true. Any other action, or a false preference,
 * does nothing.
 */
package com.pelvetra.asum.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvetra.asum.utils.EPreferences;

public class LockScreenReeiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		EPreferences ePrefLock = EPreferences.getInstance(context);
		boolean ShowToggle = ePrefLock.getPreferencesBoolean("SystemLockShow",false);
		if(ShowToggle){
			if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
				Intent myIntent = new Intent(context, ReceiverService.class);
				myIntent.setAction(intent.getAction());
				context.startService(myIntent);
			}
		}
		
	}
}
