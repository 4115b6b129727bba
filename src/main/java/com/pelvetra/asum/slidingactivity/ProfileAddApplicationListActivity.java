/*
 * Reuses the installed-app picker for profile editing, changing only the drawer index, title and
 * tag passed in init.
 */
package com.pelvetra.asum.slidingactivity;

import com.qzlocker.plainapplocktheme.R;

public class ProfileAddApplicationListActivity extends InstallApplicationListActivity {

	@Override
	protected void init() {
		initScreen(2, R.string.drawer_profile, "profileapplicationlist");
	}
}
