/*
 * Tests for the home app list, profiles, settings, security question and help screens. install
 * registers fake launcher apps with the shadow package manager, and click and enter imitate list
 * taps and form submits. The DatabaseHelper field reads back what each screen stored, and
 * preferences are cleared after each test.
 */
package com.pelvetra.asum;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvetra.asum.database.DatabaseHelper;
import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.slidingactivity.HelpActivity;
import com.pelvetra.asum.slidingactivity.InstallApplicationListActivity;
import com.pelvetra.asum.slidingactivity.ProfileAddApplicationListActivity;
import com.pelvetra.asum.slidingactivity.ProfileUserActivity;
import com.pelvetra.asum.slidingactivity.SecurityQuestionActivity;
import com.pelvetra.asum.slidingactivity.SettingActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Application app = RuntimeEnvironment.getApplication();
	EPreferences ePref = EPreferences.getInstance(app);
	DatabaseHelper db = new DatabaseHelper(app);

	@After
	public void clearPreferences() {
		ePref.clear();
	}

	/**
	 * Adds a result for the MAIN/LAUNCHER query, so screens listing launcher apps see this label;
	 * the activity name is derived from the package.
	 */
	void install(String label, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
	}

	/**
	 * Builds the row view first, so the click listener receives a real view rather than null.
	 */
	static void click(ListView listView, int position) {
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
	}

	/**
	 * Sets the text, then clicks the last child of the field's parent, which these forms use as
	 * their submit button.
	 */
	static void enter(EditText editText, String text) {
		editText.setText(text);
		ViewGroup parent = (ViewGroup) editText.getParent();
		parent.getChildAt(parent.getChildCount() - 1).performClick();
	}

	@Test
	public void homeListsLauncherAppsByLabelAndTogglesTheirLock() {
		install("Zebra", "com.example.zebra");
		install("Bank", "com.example.bank");
		// Zebra starts locked under Default, so its row must start checked.
		db.insertpackagename("Default", "com.example.zebra");
		ListView list = (ListView) Robolectric.setupActivity(InstallApplicationListActivity.class).findViewById(R.id.lvApplication);
		// The app's own launcher entry is listed too; rows are sorted by label, so it comes first,
		// then Bank, then Zebra.
		assertEquals("[Asum App Lock, Bank, Zebra]", Arrays.toString(new Object[] { list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2) }));
		assertEquals("[false, false, true]", Arrays.toString(new boolean[] { list.isItemChecked(0), list.isItemChecked(1), list.isItemChecked(2) }));
		// Each click toggles that row's lock in Default: Bank is added, Zebra removed, then Bank
		// removed again, leaving nothing.
		click(list, 1);
		click(list, 2);
		assertEquals(Arrays.asList("com.example.bank"), db.displays("Default"));
		click(list, 1);
		assertTrue(db.displays("Default").isEmpty());
	}

	@Test
	public void profilesAreAddedChosenAndLockTheirOwnApps() {
		install("Bank", "com.example.bank");
		ProfileUserActivity profiles = Robolectric.setupActivity(ProfileUserActivity.class);
		EditText name = (EditText) profiles.findViewById(R.id.etProfileName);
		// A blank name and a repeated "Work" are rejected with toasts; only "Work" and "Kids" are
		// stored, in order of entry.
		for (String profile : new String[] { " ", "Work", "Work", "Kids" }) {
			enter(name, profile);
		}
		assertEquals(app.getString(R.string.profile_invalid), ShadowToast.getTextOfLatestToast());
		// Two toasts in total show that valid names are added without a toast.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(Arrays.asList("Work", "Kids"), db.displayprofile());

		// Choosing a profile stores it under "profile" and opens that profile's own app list.
		click((ListView) profiles.findViewById(R.id.lvProfile), 1);
		assertEquals("Kids", ePref.getPreferencesStr("profile", ""));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ProfileAddApplicationListActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity kidsApps = Robolectric.buildActivity(ProfileAddApplicationListActivity.class, intent).setup().get();
		// Row 1 is Bank, after the app's own entry; locking it here affects Kids only.
		click((ListView) kidsApps.findViewById(R.id.lvApplication), 1);
		assertEquals(Arrays.asList("com.example.bank"), db.displays("Kids"));
		assertTrue(db.displays("Default").isEmpty());
	}

	@Test
	public void settingsStoreTheSwitchesAndTheLanguage() {
		// With no language stored, the settings screen must follow the default locale.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		assertEquals(Locale.SIMPLIFIED_CHINESE, settings.getResources().getConfiguration().locale);
		// Drops services started during setup, so the check below sees only the switch's effect.
		shadowOf(app).clearStartedServices();
		View content = settings.findViewById(R.id.container);
		for (String key : new String[] { "afterscreenoff", "reminder", "SystemLockShow" }) {
			// Each of these switches starts off, so one click turns it on.
			content.findViewWithTag(key).performClick();
			assertTrue(key, ePref.getPreferencesBoolean(key, false));
		}
		assertEquals("com.pelvetra.asum.service.ScreenOnOffService", shadowOf(app).getNextStartedService().getComponent().getClassName());
		content.findViewWithTag("SystemLockShow").performClick();
		assertEquals("com.pelvetra.asum.service.ScreenOnOffService", shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// accessibility starts on, so the first click turns it off; the second turns it on and
		// opens the system settings, since the service is not enabled here.
		content.findViewWithTag("accessibility").performClick();
		assertFalse(ePref.getPreferencesBoolean("accessibility", true));
		content.findViewWithTag("accessibility").performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		content.findViewWithTag("afterscreenoff").performClick();
		assertFalse(ePref.getPreferencesBoolean("afterscreenoff", true));
		// Row 3 of the language list is stored as "fr"; the screen then restarts the home list and
		// finishes.
		click((ListView) settings.findViewById(R.id.lvLanguage), 3);
		assertEquals("fr", ePref.getPreferencesStr("pref_key_language", ""));
		assertEquals(InstallApplicationListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void securityQuestionNeedsQuestionAndAnswer() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		((ViewGroup) settings.findViewById(R.id.lvLanguage).getParent()).getChildAt(4).performClick();
		// Child 4 of the language list's parent, clicked just above, is the security question
		// entry and starts SecurityQuestionActivity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
		((EditText) question.findViewById(R.id.etQuestion)).setText("First pet?");
		// An empty answer is refused with a toast and nothing is stored; a filled answer stores
		// both question and answer and closes the screen.
		enter((EditText) question.findViewById(R.id.etAnswer), "");
		assertEquals(app.getString(R.string.question_invalid), ShadowToast.getTextOfLatestToast());
		assertEquals("", ePref.getPreferencesStr(EPreferences.KEY_QUESTION, ""));
		enter((EditText) question.findViewById(R.id.etAnswer), "Rex");
		assertEquals("First pet?", ePref.getPreferencesStr(EPreferences.KEY_QUESTION, ""));
		assertEquals("Rex", ePref.getPreferencesStr(EPreferences.KEY_ANSWER, ""));
		assertTrue(question.isFinishing());
	}

	@Test
	public void helpShowsTheHelpText() {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		assertEquals(app.getString(R.string.drawer_help), help.getSupportActionBar().getTitle());
		// The help text is the first child of the container.
		assertEquals(app.getString(R.string.help_text), ((TextView) ((ViewGroup) help.findViewById(R.id.container)).getChildAt(0)).getText().toString());
	}
}
