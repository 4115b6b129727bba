/*
 * Static helpers that launch outside apps from an activity. One opens a mail composer addressed to
 * the feedback address, with the app name as subject. The other shares a text message followed by
 * a store link to this package.
 */
package com.pelvetra.asum.drawer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qzlocker.plainapplocktheme.R;

public class IntentManager {

    public static void execIntentMailer(Activity activity) {
        // A mailto: URI with ACTION_SENDTO limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    public static void execIntentShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_message) + "market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.drawer_share)));
    }
}
