/*
 * Reacts to package install and removal broadcasts while the "reminder" preference is true. A
 * fresh install opens AlertDialogActivity with the raw data string, which offers to lock the app.
 * A full removal deletes the package from the database. Broadcasts with EXTRA_REPLACING set, as an
 * update sends, are ignored. After any broadcast, ApplicationService is started if it is not
 * already running.
 */
package com.pelvetra.asum.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.drawer.TopParentActivity;
import com.pelvetra.asum.slidingactivity.AlertDialogActivity;
import com.pelvetra.asum.utils.EPreferences;

public class ListenUnistallAppReciver extends BroadcastReceiver{
	public static boolean is_receiver = false;
	Handler mHandler = new Handler();
	Context context;
	EPreferences ePref;
	private String packageName;
	private DatabaseHelper db;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		ePref = EPreferences.getInstance(context);
		boolean activeReminder = ePref.getPreferencesBoolean("reminder", false);
		if(activeReminder){
			// The data URI string has the "package:<name>" form. It stays in the field so
			// removeCurrentApp can trim it.
			packageName = intent.getData().toString();
			if( !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) || intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))){
				if( intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) ){
					Intent i = new Intent(context,AlertDialogActivity.class);
					i.putExtra("PackageName", intent.getData().toString());
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					
				}else if( intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) ){
					packageName = intent.getData().toString();
					removeCurrentApp();
				}
			}
		}
		if (!TopParentActivity.isMyServiceRunning(context, ApplicationService.class)) {
			Intent i = new Intent(context, ApplicationService.class);
			context.startService(i);
		}
	}
	
	/**
	 * Uses the context and packageName fields that onReceive sets just before the call. It opens a
	 * new DatabaseHelper for the single delete and closes it at once.
	 */
	private void removeCurrentApp(){
		// strip the "package:" scheme from the data uri
		packageName = packageName.substring(packageName.lastIndexOf(":")+1);

		db = new DatabaseHelper(context);
		db.delete(packageName);
		db.close();
	}
}
