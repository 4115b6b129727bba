/*
 * Lists every launcher app with a checkbox and records which apps are locked for the current
 * profile. The profile name comes from preferences, defaulting to "Default". Checked states are
 * restored from the database list for that profile, and each tap inserts or deletes that package
 * for the profile. Subclasses change only the drawer setup, by overriding init.
 */
package com.pelvetra.asum.slidingactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvetra.asum.database.ApkInfo;
import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class InstallApplicationListActivity extends MainActivity implements AdapterView.OnItemClickListener {
	ListView lvApplication;
	ArrayList<ApkInfo> apkList = new ArrayList<ApkInfo>();
	DatabaseHelper db;
	String profile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_install_application_list);
		// init runs before the database, profile and app list exist, so an override should only
		// configure the screen.
		init();
		db = new DatabaseHelper(this);
		profile = EPreferences.getInstance(this).getPreferencesStr("profile", "Default");
		getInstalledApps();
		lvApplication = (ListView) findViewById(R.id.lvApplication);
		// The adapter wraps apkList directly, so list positions equal apkList indices; the restore
		// loop and onItemClick both rely on this to find the package.
		lvApplication.setAdapter(new ArrayAdapter<ApkInfo>(this, android.R.layout.simple_list_item_multiple_choice, apkList));
		ArrayList<String> lockedList = db.displays(profile);
		// Restores checks by matching package names against the stored list; stored packages that
		// are no longer listed are ignored.
		for (int i = 0; i < apkList.size(); i++) {
			lvApplication.setItemChecked(i, lockedList.contains(apkList.get(i).packageName));
		}
		lvApplication.setOnItemClickListener(this);
	}

	protected void init() {
		initScreen(0, R.string.drawer_home, "installapplicationlist");
	}

	private void getInstalledApps() {
		PackageManager packageManager = getPackageManager();
		// The query returns one entry per launcher activity, so a package with two launcher
		// activities appears twice.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
			ApkInfo apkInfo = new ApkInfo();
			apkInfo.appName = info.loadLabel(packageManager).toString();
			apkInfo.packageName = info.activityInfo.packageName;
			apkList.add(apkInfo);
		}
		// Sorted by label without regard to case, so "camera" comes before "Clock".
		Collections.sort(apkList, new Comparator<ApkInfo>() {
			@Override
			public int compare(ApkInfo lhs, ApkInfo rhs) {
				return lhs.appName.compareToIgnoreCase(rhs.appName);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String packageName = apkList.get(position).packageName;
		// The checked state read here decides the write: checked adds the package to this profile,
		// unchecked removes it.
		if (lvApplication.isItemChecked(position)) {
			db.insertpackagename(profile, packageName);
		} else {
			db.deleteprofiles(profile, packageName);
		}
	}
}
