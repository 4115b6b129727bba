/*
 * Settings screen with four switches, whose view tags double as preference keys, and a
 * single-choice list of languages. Toggling a switch saves it, and two of the keys also start or
 * stop ScreenOnOffService or open the system accessibility settings. Picking a language saves it
 * through configurationManager and restarts the home list.
 */
package com.pelvetra.asum.slidingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.helper.LanguageDefs;
import com.pelvetra.asum.helper.LanguageItem;
import com.pelvetra.asum.service.ScreenOnOffService;
import com.pelvetra.asum.utils.Constant;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

import java.util.ArrayList;
import java.util.Locale;

public class SettingActivity extends MainActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	EPreferences ePref;
	ArrayList<LanguageItem> languageList = new ArrayList<LanguageItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_setting);
		initScreen(4, R.string.drawer_setting, "setting");
		ePref = EPreferences.getInstance(this);
		// Each switch is found by its tag inside R.id.container; only "accessibility" defaults to
		// on when nothing is stored.
		for (String key : new String[] { "afterscreenoff", "reminder", "SystemLockShow", "accessibility" }) {
			Switch switchView = (Switch) findViewById(R.id.container).findViewWithTag(key);
			switchView.setChecked(ePref.getPreferencesBoolean(key, key.equals("accessibility")));
			switchView.setOnCheckedChangeListener(this);
		}

		String language = configurationManager.getLanguage();
		for (int lang : LanguageDefs.LANGS) {
			LanguageItem item = new LanguageItem();
			item.keyLang = LanguageDefs.getLanguageString(lang);
			// Each name is shown in its own language, so an entry reads the same whatever the
			// current locale is.
			item.language = new Locale(item.keyLang).getDisplayLanguage(new Locale(item.keyLang));
			// Marks the entry matching the language configurationManager reports, so the list
			// opens on the current choice.
			item.selected = item.keyLang.equals(language);
			languageList.add(item);
		}
		ListView lvLanguage = (ListView) findViewById(R.id.lvLanguage);
		lvLanguage.setAdapter(new ArrayAdapter<LanguageItem>(this, android.R.layout.simple_list_item_single_choice, languageList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) super.getView(position, convertView, parent);
				// Shows the display name instead of the default text, which would come from
				// LanguageItem's toString.
				textView.setText(getItem(position).language);
				return textView;
			}
		});
		// Checked states can only be set once the adapter is attached.
		for (int i = 0; i < languageList.size(); i++) {
			lvLanguage.setItemChecked(i, languageList.get(i).selected);
		}
		lvLanguage.setOnItemClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is both the preference key and the selector for the side effects below.
		String key = buttonView.getTag().toString();
		ePref.setPreferencesBoolean(key, isChecked);
		if (key.equals("SystemLockShow")) {
			Intent intent = new Intent(this, ScreenOnOffService.class);
			if (isChecked) {
				startService(intent);
			} else {
				stopService(intent);
			}
		} else if (key.equals("accessibility") && isChecked && !Constant.isAccessibilitySettingsOn(this)) {
			startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes LANGS directly, which matches because languageList was built from LANGS
		// in the same order.
		configurationManager.setLanguage(LanguageDefs.getLanguageString(LanguageDefs.LANGS[position]));
		Intent intent = new Intent(this, InstallApplicationListActivity.class);
		// CLEAR_TOP together with finish drops this screen, so the home list is started afresh
		// after the change.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

	public void onSecurityQuestionClicked(View v) {
		startActivity(new Intent(this, SecurityQuestionActivity.class));
	}
}
