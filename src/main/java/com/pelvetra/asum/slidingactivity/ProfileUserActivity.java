/*
 * Manages named profiles. It lists them from the database and adds a new trimmed name when it is
 * non-empty and unused. On tap it stores the chosen name under the "profile" preference, then
 * opens the app picker, which reads that preference to choose the profile it edits.
 */
package com.pelvetra.asum.slidingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

public class ProfileUserActivity extends MainActivity implements AdapterView.OnItemClickListener {
	DatabaseHelper db;
	ArrayAdapter<String> profileAdapter;
	EditText etProfileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_profile_user);
		initScreen(2, R.string.drawer_profile, "profile");
		db = new DatabaseHelper(this);
		etProfileName = (EditText) findViewById(R.id.etProfileName);
		profileAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db.displayprofile());
		ListView lvProfile = (ListView) findViewById(R.id.lvProfile);
		lvProfile.setAdapter(profileAdapter);
		lvProfile.setOnItemClickListener(this);
	}

	public void onAddProfileClicked(View v) {
		String name = etProfileName.getText().toString().trim();
		// Blank and duplicate names get a toast and no insert; "  Work " is trimmed to "Work"
		// before the duplicate check.
		if (name.length() == 0 || db.isProfileExist(name)) {
			Toast.makeText(this, R.string.profile_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		db.insertprofile(name);
		// Adding to the adapter after the database insert keeps the shown list in step without
		// reloading it.
		profileAdapter.add(name);
		etProfileName.setText("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The preference must be saved before the picker starts, because the picker reads it in
		// its onCreate.
		EPreferences.getInstance(this).setPreferencesStr("profile", profileAdapter.getItem(position));
		startActivity(new Intent(this, ProfileAddApplicationListActivity.class));
	}
}
