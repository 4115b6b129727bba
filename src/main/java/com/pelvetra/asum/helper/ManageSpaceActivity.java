/*
 * When launched, opens the chosen lock screen with a Clear_Lock extra, or shows a message and
 * closes if no lock type is stored. clearPreferences separately wipes the app's data through the
 * package manager shell command.
 */
package com.pelvetra.asum.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.custom.view.lockpattern.VerifyLockPatternActivity;
import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.utils.EPreferences;
import com.qzlocker.plainapplocktheme.R;

public class ManageSpaceActivity extends Activity {

    private String getLock = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EPreferences ePref = EPreferences.getInstance(this);
        // SelectLock is read with an empty default, so with no stored lock type the toast branch
        // runs.
        getLock = ePref.getPreferencesStr("SelectLock", "");

        if (getLock.equals("NumberLock")) {

            // Only the toast branch calls finish; in the two lock branches this activity stays
            // open.
            Intent intentNumberLock = new Intent(this, NumberLockOutput.class);
            intentNumberLock.putExtra("Clear_Lock", true);
            startActivity(intentNumberLock);

        } else if (getLock.equals("PatternLock")) {

            Intent intentPatternLock = new Intent(this, VerifyLockPatternActivity.class);
            intentPatternLock.putExtra("Clear_Lock", true);
            startActivity(intentPatternLock);
        } else {
            Toast.makeText(ManageSpaceActivity.this, R.string.no_lock_selected, Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    public static void clearPreferences(Context context) {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs "pm clear" on this package, which erases its data and preferences; an exception
            // is only printed.
            runtime.exec("pm clear " + context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
