/*
 * Process-wide holder for the stored language and theme color, backed by EPreferences. Init must
 * be called before getInstance, which otherwise throws IllegalStateException. Each Init call
 * replaces the instance and the preferences it reads.
 */
package com.pelvetra.asum.drawer.utils;

import android.content.Context;

import com.pelvetra.asum.utils.EPreferences;

import java.util.Locale;

public class ConfigurationManager {
    private static ConfigurationManager configurationManager;

    private static EPreferences ePref;

    public static ConfigurationManager getInstance() {
        if (configurationManager == null) {
            throw new IllegalStateException(
                    String.format("%s is not initialized, call Init(..) method first.", ConfigurationManager.class.getSimpleName()));
        }
        return configurationManager;
    }

    public static void Init(Context context) {
        configurationManager = new ConfigurationManager();
        ePref = EPreferences.getInstance(context);
    }

    public void setLanguage(String lang) {
        ePref.setPreferencesStr("pref_key_language", lang);
    }

    /**
     * Returns the stored language, or else the device's language code, for example "fr"; for
     * Chinese the fallback is the full locale string, for example "zh_CN".
     */
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Chinese keeps the full locale (with region) as the default value
        if (lang.equals("zh")) {
            lang = ePref.getPreferencesStr("pref_key_language", locale.toString());
        } else {
            lang = ePref.getPreferencesStr("pref_key_language", lang);
        }
        return lang;
    }

    public Locale getLocale() {
        // Splits on "_", so "zh_CN" gives Locale("zh","CN") and "en" gives Locale("en","") with an
        // empty region; any third part is dropped.
        String[] language = getLanguage().split("_");
        return new Locale(language[0], language.length > 1 ? language[1] : "");
    }

    public void setStyleColor(int color) {
        ePref.setPreferencesInt("pref_key_style", color);
    }

    public int getStyleColor() {
        // The constant is the color used when no style has been stored yet.
        return ePref.getPreferencesInt("pref_key_style", -12607520);
    }
}
