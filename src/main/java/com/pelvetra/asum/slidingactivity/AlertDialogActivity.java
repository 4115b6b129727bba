/*
 * Shows a dialog that cannot be cancelled, asking whether to lock a newly installed app. The
 * "PackageName" extra arrives as "package:<name>". getAppName trims it in place and looks up the
 * label for the message. Confirm stores the package under the current profile; both buttons finish
 * the activity.
 */
package com.pelvetra.asum.slidingactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.utils.EPreferences;
import com.pelvetra.asum.utils.Utils;
import com.qzlocker.plainapplocktheme.R;

public class AlertDialogActivity extends Activity {
	DatabaseHelper db;
	/**
	 * appname stays "" when the label lookup fails, so the message is then built without a name.
	 */
	String appname = "", packageName = "", profile = "", dialogName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reminderAppDialog();
	}

	private void reminderAppDialog() {
		profile = EPreferences.getInstance(this).getPreferencesStr("profile", "Default");

		// Must be read before getAppName, which trims this field. lockCurrentApp then inserts the
		// trimmed name.
		packageName = getIntent().getStringExtra("PackageName");
		getAppName();

		AlertDialog.Builder builder = new AlertDialog.Builder(AlertDialogActivity.this, Utils.getDailogTheme(this));
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.asum_lock));
		builder.setMessage(getString(R.string.reminder_message) + appname + getString(R.string.reminder_message_app) + "?");
		builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AlertDialogActivity.this.finish();
				// finish() only schedules closing, so the insert still runs after it.
				lockCurrentApp();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AlertDialogActivity.this.finish();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void getAppName() {
		PackageManager packageManager = getPackageManager();

		try {
			// With no colon, lastIndexOf returns -1, so the +1 gives 0 and the whole string is
			// kept.
			packageName = packageName.substring(packageName.lastIndexOf(":") + 1);
			ApplicationInfo app = this.getPackageManager().getApplicationInfo(packageName, 0);
			appname = (String) packageManager.getApplicationLabel(app);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void lockCurrentApp() {
		db = new DatabaseHelper(this);
		db.insertpackagename(profile, packageName);
		db.close();
	}

	@Override
	protected void onDestroy() {
		try {
			db = new DatabaseHelper(this);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
