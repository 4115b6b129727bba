/*
 * Saves a security question and its answer to preferences, both trimmed. It refuses to save if
 * either is empty, and otherwise closes the screen.
 */
package com.pelvetra.asum.slidingactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

public class SecurityQuestionActivity extends MainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_security_question);
		initScreen(4, R.string.security_question, "securityquestion");
	}

	public void onSaveClicked(View v) {
		String question = ((EditText) findViewById(R.id.etQuestion)).getText().toString().trim();
		String answer = ((EditText) findViewById(R.id.etAnswer)).getText().toString().trim();
		// Whitespace-only input counts as empty, shows a toast, and leaves both stored values
		// unchanged.
		if (question.length() == 0 || answer.length() == 0) {
			Toast.makeText(this, R.string.question_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		EPreferences ePref = EPreferences.getInstance(this);
		ePref.setPreferencesStr(EPreferences.KEY_QUESTION, question);
		ePref.setPreferencesStr(EPreferences.KEY_ANSWER, answer);
		// The screen closes only after both values are stored.
		finish();
	}
}
