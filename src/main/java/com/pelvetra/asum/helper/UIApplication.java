/*
 * Application entry point that sets up process-wide state before any activity runs. onCreate
 * stores the instance, initializes ConfigurationManager and applies its stored locale to the
 * resources. It then creates the empty icon map, starts the lock services through RebootSystem and
 * configures the shared ImageLoader. The static fields are mutable globals shared across the app.
 */
package com.pelvetra.asum.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import com.pelvetra.asum.database.ApkInfo;
import com.pelvetra.asum.drawer.utils.ConfigurationManager;
import com.pelvetra.asum.service.RebootSystem;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UIApplication extends Application {

    private static UIApplication sInstance;
    public static String LAST_PACKAGE_FOR_UNINSTALLATION = "";
    /**
     * Null until onCreate runs, then an empty map shared by all callers.
     */
    public static Map<String,Drawable> icons = null;
    public static ApkInfo APK_INFO = null;
    public static int LAST_POS = -1;

    /**
     * Returns null if called before onCreate runs.
     */
    public static UIApplication getInstance(){
        return sInstance;
    }

    private ConfigurationManager configurationManager;
    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;

        // Init must come before getInstance, which otherwise throws; activities that call Init
        // later replace this instance.
        ConfigurationManager.Init(sInstance);
        configurationManager = ConfigurationManager.getInstance();

        icons = new HashMap<>();

        Locale locale = configurationManager.getLocale();
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config,getResources().getDisplayMetrics());

        startServices();
        initImageLoader(sInstance);
    }

    public static void initImageLoader(Context context) {

        // The loader runs at two below normal thread priority, keeps one size per image in memory
        // and names disk files by MD5 hash. It caps the disk cache at 50 MiB and serves the newest
        // requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY -2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    private void startServices(){
        // Calls RebootSystem's receiver method directly with a RESTART_APP_LOCK intent, so its
        // startup work runs in this process without a broadcast.
        new RebootSystem().onReceive(this, new Intent("RESTART_APP_LOCK"));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Same lookup as TopParentActivity.isMyServiceRunning: it matches running services by fully
     * qualified class name.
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

}
