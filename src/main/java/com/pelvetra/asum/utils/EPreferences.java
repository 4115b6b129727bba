/*
 * Wraps one private SharedPreferences store, named by KEY_PREF_NAME, behind typed getters and
 * setters, plus the key names the app stores values under. getInstance lazily builds a
 * process-wide instance from the first context passed in and returns that same instance afterward.
 * The public constructors can instead open any store by name and mode. Every write goes through
 * commit, so it is saved before the method returns.
 */
package com.pelvetra.asum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class EPreferences {

	/**
	 * Created by the first getInstance call; later calls ignore their context argument and reuse
	 * it.
	 */
	static EPreferences pref;

	private SharedPreferences m_csPref;

	public static final String KEY_LAST_ACTIVITY = "lastactivity";
	public static final String KEY_PROFILE = "profile";
	public static final String KEY_IMAGE_CAPTURE = "imagecapture";
	public static final String KEY_AFTER_SCREEN_OFF = "afterscreenoff";
	public static final String KEY_VIBRATE = "vibrate";
	public static final String KEY_REMINDER = "reminder";
	public static final String KEY_LOCK_NAME = "SelectLock";
	public static final String KEY_SYSTEM_LOCK = "SystemLockShow";
	public static final String KEY_FIRST_TIME_DEFAULT_APP_LOCK = "firstTimeDefaultAppLock";
	public static final String KEY_MIUI_INFORMATION = "miui";
	public static final String KEY_SYTLE = "pref_key_style";
	public static final String KEY_LANGUAGE = "pref_key_language";
	public static final String KEY_LAST_PACKAGE = "lastPackageName";
	public static final String KEY_LAST_CLASS = "lastClassName";
	public static final String KEY_ACCESSIBILITY_SERVICE_REQUIRE = "accessibility";

	public static final String KEY_QUESTION = "Question";
	public static final String KEY_ANSWER = "Answer";
	public static final String KEY_HINT = "hint";
	public static final String KEY_PASSWORD = "passwordshare";
	public static final String KEY_EMAIL = "Email";

	public static final String KEY_PREF_NAME = "app_Lock";

	/**
	 * Passing an Activity here still resolves to the Context constructor, so this path always
	 * opens app_Lock with MODE_PRIVATE.
	 */
	public static EPreferences getInstance(Context context) {
		if (pref == null) {
			pref = new EPreferences(context, KEY_PREF_NAME, Context.MODE_PRIVATE);
		}
		return pref;
	}

	public EPreferences(Activity activity, String name, int mode) {
		m_csPref = activity.getSharedPreferences(name, mode);
	}

	public EPreferences(Context context, String name, int mode) {
		m_csPref = context.getSharedPreferences(name, mode);
	}

	/**
	 * Removes every key in the store, including the password, question and answer entries, not
	 * just one group.
	 */
	public void clear() {
		m_csPref.edit().clear().commit();
	}

	public boolean getPreferencesBoolean(String key, boolean defValue) {
		return m_csPref.getBoolean(key, defValue);
	}

	public int getPreferencesInt(String key, int defValue) {
		return m_csPref.getInt(key, defValue);
	}

	public long getPreferencesLong(String key, long defValue) {
		return m_csPref.getLong(key, defValue);
	}

	public String getPreferencesStr(String key, String defValue) {
		return m_csPref.getString(key, defValue);
	}

	/**
	 * Returns 0 whatever commit reports, so callers cannot learn from the result whether the write
	 * was persisted.
	 */
	public int setPreferencesBoolean(String key, boolean value) {
		m_csPref.edit().putBoolean(key, value).commit();
		return 0;
	}

	public int setPreferencesInt(String key, int value) {
		m_csPref.edit().putInt(key, value).commit();
		return 0;
	}

	public int setPreferencesLong(String key, long value) {
		m_csPref.edit().putLong(key, value).commit();
		return 0;
	}

	public int setPreferencesStr(String key, String value) {
		m_csPref.edit().putString(key, value).commit();
		return 0;
	}

	public void remove(String key) {
		m_csPref.edit().remove(key).commit();
	}
}
