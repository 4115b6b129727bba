/*
 * Shows the help layout inside the shared drawer screen, passing index 8, the help title string
 * and the "Help" tag to initScreen.
 */
package com.pelvetra.asum.slidingactivity;

import android.os.Bundle;

import com.pelvetra.asum.drawer.MainActivity;
import com.qzlocker.plainapplocktheme.R;

public class HelpActivity extends MainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_help);
		initScreen(8, R.string.drawer_help, "Help");
	}
}
