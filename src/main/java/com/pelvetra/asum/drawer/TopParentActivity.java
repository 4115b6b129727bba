/*
 * Base for the app's screens that pauses the app-lock service while a screen is in front and
 * reapplies the stored theme color and language. On KitKat and later, onCreate makes the system
 * bars translucent, lays a TextView over the status bar area and pushes the content down by the
 * same height. It then reads the color and locale through ConfigurationManager. ApplicationService
 * is stopped in onCreate and onResume and started again in onPause, so it runs while none of these
 * screens is resumed. onStop can close the screen and open the chosen lock screen, and the color
 * dialog stores a new color and reopens the app list.
 */
package com.pelvetra.asum.drawer;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.view.lockpattern.VerifyLockPatternActivity;
import com.pelvetra.asum.drawer.utils.ConfigurationManager;
import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.service.ApplicationService;
import com.pelvetra.asum.service.ReceiverService;
import com.pelvetra.asum.service.ScreenOnOffService;
import com.pelvetra.asum.slidingactivity.InstallApplicationListActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.pelvetra.asum.utils.ThemeColorUtils;
import com.pelvetra.asum.utils.Utils;
import com.qzlocker.plainapplocktheme.R;

import java.util.Locale;

public abstract class TopParentActivity extends AppCompatActivity {

    /**
     * Stored style color, filled by initTop from preferences through ConfigurationManager.
     */
    public int currentColor;
    public boolean isSupported = false;
    /**
     * Strip drawn under the translucent status bar; it is created only on KitKat and later and
     * stays null on older versions.
     */
    private TextView statusBarView;
    EPreferences ePref;

    /**
     * Obtained at the end of onCreate and read in onStop to test whether the screen is on.
     */
    private PowerManager powerManager;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // The translucent flags let the window draw behind the status and navigation bars,
            // which is why the strip and the padding below are added.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarView = new TextView(this);

            // The strip is full width and exactly as tall as the status bar, as reported by
            // Utils.getStatusBarHeight.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusBarHeight(this));
            statusBarView.setBackgroundColor(currentColor);
            statusBarView.setLayoutParams(layoutParams);

            ((ViewGroup) getWindow().getDecorView()).addView(statusBarView);
            // Padding the content view by the strip's height keeps layouts from sliding under the
            // strip added to the decor view.
            getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, layoutParams.height, 0, 0);

        }
        // initTop must run before the style and color calls, since it loads currentColor and the
        // locale.
        initTop();
        setStyle(currentColor);
        changeColor(currentColor);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

    }


    /**
     * Created in initTop; ConfigurationManager.Init must run before getInstance, or getInstance
     * throws IllegalStateException.
     */
    public ConfigurationManager configurationManager;

    private void initTop() {
        ePref = EPreferences.getInstance(this);
        if (configurationManager == null) {
            // Init replaces the shared singleton with one bound to this activity's preferences.
            ConfigurationManager.Init(TopParentActivity.this);
            configurationManager = ConfigurationManager.getInstance();
        }
        currentColor = configurationManager.getStyleColor();
        Locale locale = configurationManager.getLocale();
        // Setting the default locale and updating the resources makes later string lookups in this
        // activity use the stored language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // ApplicationService is stopped when this screen is created; onPause starts it again.
        if (isMyServiceRunning(this, ApplicationService.class)) {
            stopService(new Intent(this, ApplicationService.class));
        }
    }

    @SuppressWarnings("deprecation")
    private void changeColor(int newColor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Tints the strip with the theme's dark primary color from ThemeColorUtils; the same
            // version check as in onCreate means the strip is never touched while it is null.
            statusBarView.setBackgroundColor(ThemeColorUtils.getColorPrimaryDark(this));
        }
    }

    @SuppressWarnings("deprecation")
    private void setStyle(int newColor) {
        // getStyle returns one fixed theme for every context.
        setTheme(getStyle(this));
    }

    public static int getStyle(Context context) {
        return R.style.AppTheme_THEME;


    }

    protected int getButtonRippleStyle() {
        return setSelector(this);
    }

    /**
     * Returns the same ripple style for every context; getButtonRippleStyle delegates here.
     */
    public static int setSelector(Context context) {
        return R.style.RaiseColorBlueLoginButtonRippleStyle;

    }


    /**
     * Click handler for color swatches; the view's tag must hold a color string that
     * Color.parseColor accepts, for example "#3F51B5".
     */
    public void onColorClicked(View v) {
        setColor(v);
    }

    @Override
    protected void onResume() {

        // Checked again on resume because onPause restarts the service each time a screen leaves
        // the front.
        if (isMyServiceRunning(this, ApplicationService.class)) {
            stopService(new Intent(this, ApplicationService.class));
        }
        super.onResume();
    }

    private void setColor(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TopParentActivity.this, Utils.getDailogTheme(this));
        builder.setTitle(getResources().getString(R.string.themeTitle));
        builder.setMessage(getResources().getString(R.string.theme_message));
        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The tag is read only when the user confirms; a null tag, or a string
                        // Color.parseColor rejects, throws at this point.
                        String colorString = v.getTag().toString();
                        int color = Color.parseColor(colorString);
                        configurationManager.setStyleColor(color);

                        // This screen finishes and the app list is started with CLEAR_TOP, so the
                        // activities are built again and read the newly stored color.
                        TopParentActivity.this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                        Intent intent = new Intent(TopParentActivity.this, InstallApplicationListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);

                        // ReceiverService is stopped and started again with the "action.update"
                        // action, but only when ScreenOnOffService is running.
                        if (isMyServiceRunning(TopParentActivity.this, ScreenOnOffService.class)) {
                            v.getContext().stopService(new Intent(TopParentActivity.this, ReceiverService.class));
                            Intent mIntent = new Intent(TopParentActivity.this, ReceiverService.class);
                            mIntent.setAction("action.update");
                            startService(mIntent);
                        }
                        dialog.dismiss();
                    }
                });


        builder.setNegativeButton(getResources().getString(R.string.btnCancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }


    /**
     * Scans every running service that ActivityManager reports and matches on the fully qualified
     * class name; returns false if none matches.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The service is restarted and ApplicationService.handler_manage is cleared before
        // super.onPause, on every pause, including moves between these screens.
        startService(new Intent(this, ApplicationService.class));
        ApplicationService.handler_manage = false;
        super.onPause();
    }

    @Override
    protected void onStop() {

        // The "afterscreenoff" preference defaults to false, so nothing happens here unless it was
        // set.
        boolean afterscreenoff = ePref.getPreferencesBoolean("afterscreenoff", false);

        if (afterscreenoff) {
            if (!powerManager.isScreenOn()) {
                // An empty or unknown SelectLock value still finishes this screen but opens no
                // lock screen.
                String getLock = ePref.getPreferencesStr("SelectLock", "");
                finish();
                if (getLock.equals("NumberLock")) {

                    Intent i = new Intent(TopParentActivity.this, NumberLockOutput.class);
                    // REORDER_TO_FRONT brings an existing instance of the lock activity forward
                    // instead of stacking a new one; the lockAfterScreenOff extra is set to true.
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lockAfterScreenOff", true);
                    startActivity(i);
                } else if (getLock.equals("PatternLock")) {
                    Intent i = new Intent(TopParentActivity.this, VerifyLockPatternActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lockAfterScreenOff", true);
                    startActivity(i);
                }
            }
        }
        super.onStop();
    }

}
