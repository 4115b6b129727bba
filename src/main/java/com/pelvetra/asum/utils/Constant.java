/*
 * Static helpers for an Android app lock: converting density-independent units to pixels,
 * detecting MIUI by reading a system property through a getprop child process, and checking
 * whether this app's accessibility service is enabled in secure settings. A Constant instance,
 * built as a TextView, stores its context in the shared static mContext. reOpenActivity reads
 * preferences through that context and the EPreferences singleton, then relaunches the screen
 * named by the saved "lastactivity" key. The two lock arrays pair by index, so lockname[i] labels
 * lockimage[i].
 */
package com.pelvetra.asum.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.pelvetra.asum.service.accessibilityservice;
import com.pelvetra.asum.slidingactivity.CreatedImageListActivity;
import com.pelvetra.asum.slidingactivity.HelpActivity;
import com.pelvetra.asum.slidingactivity.InstallApplicationListActivity;
import com.pelvetra.asum.slidingactivity.LockStyleActivity;
import com.pelvetra.asum.slidingactivity.ProfileAddApplicationListActivity;
import com.pelvetra.asum.slidingactivity.ProfileUserActivity;
import com.pelvetra.asum.slidingactivity.SecurityQuestionActivity;
import com.pelvetra.asum.slidingactivity.SettingActivity;
import com.qzlocker.plainapplocktheme.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Constant extends TextView {

	public static String[] lockname = new String[] { "Number Lock",
			"Pattern Lock" };

	public static int[] lockimage = new int[] {R.drawable.number_lock,
			R.drawable.pattern_lock };

	/**
	 * Shared by all instances and overwritten by each constructor call; reOpenActivity reads
	 * preferences through it but starts activities from getContext().
	 */
	public static Context mContext;

	public Constant(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Maps the stored key to an activity class with exact, case-sensitive matches, so "Help" must
	 * keep its capital H; an empty or unknown value starts nothing.
	 */
	public void reOpenActivity() {
		EPreferences epref = EPreferences.getInstance(mContext);
		String back = epref.getPreferencesStr("lastactivity", "");
		if (back.equals("installapplicationlist")) {
			Intent i = new Intent(getContext(), InstallApplicationListActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("lockstyle")) {
			Intent i = new Intent(getContext(), LockStyleActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("profile")) {
			Intent i = new Intent(getContext(), ProfileUserActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("antitheft")) {
			Intent i = new Intent(getContext(), CreatedImageListActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("setting")) {
			Intent i = new Intent(getContext(), SettingActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("profileapplicationlist")) {
			Intent i = new Intent(getContext(), ProfileAddApplicationListActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("securityquestion")) {
			Intent i = new Intent(getContext(), SecurityQuestionActivity.class);
			getContext().startActivity(i);
		} else if (back.equals("Help")) {
			Intent i = new Intent(getContext(), HelpActivity.class);
			getContext().startActivity(i);
		}
	}

	/**
	 * Multiplies by density and truncates toward zero, e.g. 3 dp at density 1.5 gives 4.5,
	 * returned as 4.
	 */
	public static int dpToPx(Context mContext, int dp) {
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		return (int) (dp * displayMetrics.density);
	}

	/**
	 * True only when getprop printed a non-empty first line, so an unset property, no output line
	 * or a failed process all give false.
	 */
	public static boolean isMIUI() {
		String rom = getSystemProperty("ro.miui.ui.version.name");
		return !TextUtils.isEmpty(rom);
	}

	private static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		try {
			java.lang.Process p = Runtime.getRuntime().exec(
					"getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			// Only the first line is kept; readLine returns null when the process printed nothing.
			line = input.readLine();
			input.close();
			p.destroy();
		} catch (IOException ex) {
			// An IOException from starting or reading the process gives null, which isMIUI treats
			// like an empty value.
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {

				}
			}
		}
		return line;
	}

	public static boolean isAccessibilitySettingsOn(Context mContext) {
		int accessibilityEnabled = 0;
		final String service = mContext.getPackageName() + "/" + accessibilityservice.class.getCanonicalName();
		try {
			accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
		}
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

		// Individual service entries are examined only when the global accessibility flag is 1; a
		// missing setting leaves the flag at 0 and the result false.
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(
					mContext.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();

					// Entries are colon-separated "package/class" names, e.g.
					// "pkg/com.pelvetra.asum.service.accessibilityservice", and matching ignores
					// case.
					if (accessibilityService.equalsIgnoreCase(service)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
