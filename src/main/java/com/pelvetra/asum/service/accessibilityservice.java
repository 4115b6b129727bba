/*
 * Follows which app and window come to the foreground through window-state-change accessibility
 * events. It stores the latest package and class in the "lastPackageName" and "lastClassName"
 * preferences for the lock check to read. Each event reloads the current profile's locked-package
 * list from the database. The lastPackage and lastClass fields suppress repeated writes for the
 * same package. A fixed set of Settings screen classes still counts as a change when only the
 * class differs inside the Settings package.
 */
package com.pelvetra.asum.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.utils.EPreferences;

import java.util.ArrayList;

public class accessibilityservice extends AccessibilityService {
	private ArrayList<String> list = new ArrayList<String>();
	private DatabaseHelper db = new DatabaseHelper(this);
	private ArrayList<String> fixSettingPackage = new ArrayList<String>();
	String lastPackage="";
	String lastClass="";
	EPreferences ePref;

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		ePref = EPreferences.getInstance(this);
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		// Settings screens tracked by class name, since they all share the Settings package and
		// would otherwise be filtered out as repeats.
		fixSettingPackage.add("com.android.settings.SubSettings");
		fixSettingPackage.add("com.android.settings.Settings$ManageApplicationsActivity");
		fixSettingPackage.add("com.android.settings.wifi.WifiTipActivity");
		fixSettingPackage.add("com.android.settings.ManagementDataConnectionDialog");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
		}
		setServiceInfo(info);
	}
	
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if(event!=null){
		if (event != null && event.getPackageName() != null && !event.getPackageName().equals("")) {
			
			// The preference defaults to true, so tracking stays on unless it is switched off
			// explicitly.
			if(ePref.getPreferencesBoolean("accessibility", true)){
		   		String profile = ePref.getPreferencesStr("profile", "Default");
				// Reloaded on every event, so profile or lock-list changes take effect without
				// restarting the service.
				list = db.displays(profile);
				db.close();
				// remember the last foreground package/class for the lock check
				if(!lastPackage.equalsIgnoreCase(event.getPackageName().toString()) && !event.getPackageName().toString().contains("asum")||  (fixSettingPackage.contains(event.getClassName().toString()) 
						&& !lastClass.equalsIgnoreCase(event.getClassName().toString()))){
						if (list.contains(event.getPackageName()) || fixSettingPackage.contains(event.getClassName().toString())) {
							ePref.setPreferencesStr("lastPackageName", event.getPackageName().toString());
							ePref.setPreferencesStr("lastClassName", event.getClassName().toString());
							lastPackage = event.getPackageName().toString();
							lastClass = event.getClassName().toString();
						}else{
							// Other apps are recorded too, except this app itself and the listed
							// Settings classes that are not in the locked list.
							if(!event.getPackageName().equals(getPackageName()) && !fixSettingPackage.contains(event.getClassName().toString())){
								ePref.setPreferencesStr("lastPackageName", event.getPackageName().toString());
								ePref.setPreferencesStr("lastClassName", event.getClassName().toString());
								lastPackage = event.getPackageName().toString();
								lastClass = event.getClassName().toString();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
	}
}
