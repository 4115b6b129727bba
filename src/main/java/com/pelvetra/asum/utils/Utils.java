/*
 * Shared constants and drawable helpers: string keys passed between screens, package names of
 * system apps, a Universal Image Loader options object, and methods that tint drawables with a
 * given colour or the theme's colorPrimary. The tint helpers wrap the drawable with DrawableCompat
 * and set an SRC_IN tint, so only its non-transparent pixels take the colour. They return the
 * wrapper, which callers must use in place of the original. getDailogTheme makes sure
 * ConfigurationManager exists before returning a dialog style, and getStatusBarHeight reads a
 * platform dimension through reflection.
 */
package com.pelvetra.asum.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;

import com.pelvetra.asum.drawer.utils.ConfigurationManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qzlocker.plainapplocktheme.R;

import java.lang.reflect.Field;

public class Utils {

	public static final String KEY = "key";
	public static final String LOCK = "lock";
	public static final String CHECKLOCK = "checklock";
	public static final String NUMBERLOCK = "NumberLock";
	public static final String PATTERNLOCK = "PatternLock";

	
	public static final String ADD = "Add";
	public static final String CLEARLOCK = "Clear_Lock";
	public static final String SETTING = "Setting";

	public static final String NEXTACTIVITY = "nextactivity";

	public static final String LOCKAFTERSCREENOFF = "lockAfterScreenOff";
	
	public static String DEV_ACC_NAME = "Google Play";
	public static final String PACKAGE_GOOGLE_PLAY_STORE = "com.android.vending";
	public static final String PACKAGE_SETTING = "com.android.settings";
	public static final String PACKAGE_INSTALL_UNINSTALL = "com.android.packageinstaller";

	/**
	 * Shows ic_stub while loading, ic_empty for an empty URI and ic_error on failure. It caches in
	 * memory and on disk, honours EXIF orientation, and decodes to RGB_565, which uses 2 bytes per
	 * pixel and has no alpha channel.
	 */
	public final static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static Drawable getTintDrawable(Context context,
			@DrawableRes int drawableRes, int color) {
		Drawable drawable = context.getResources().getDrawable(drawableRes);
		drawable = DrawableCompat.wrap(drawable);
		return getTintDrawable(drawable, color);
	}

	public static Drawable getTintDrawable(Drawable drawable, int color) {
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(drawable, color);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
		return drawable;
	}

	public static Drawable getTintTransperantDrawable(Context context,
			@DrawableRes int drawableRes) {
		Drawable drawable = context.getResources().getDrawable(drawableRes);
		return getTintTransperantDrawable(context, drawable);
	}

	public static Drawable getTintTransperantDrawable(Context context,
			Drawable drawable) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
		int color = typedValue.data;
		// Adds 0x66 to the alpha byte with int wrap-around, e.g. opaque 0xFF3F51B5 becomes
		// 0x653F51B5, about 40% opaque, while a colour whose alpha is 0 becomes 0x66.
		color += 0x66000000;
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(drawable, color);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

		return drawable;
	}

	public static Drawable getTintDrawable(Context context,
			@DrawableRes int drawableRes) {
		Drawable drawable = context.getResources().getDrawable(drawableRes);
		return getTintDrawable(context, drawable);
	}

	public static Drawable getTintDrawable(Context context, Drawable drawable) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
		int color = typedValue.data;
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(drawable, color);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

		return drawable;
	}

	/**
	 * Initialises ConfigurationManager when getInstance returns null, then passes its style colour
	 * to the overload, which returns R.style.AppDialog_BLACK whatever colour or resources it is
	 * given.
	 */
	public static int getDailogTheme(Context context) {
		Resources resources = context.getResources();
		ConfigurationManager configurationManager = ConfigurationManager
				.getInstance();
		if (configurationManager == null) {
			ConfigurationManager.Init(context);
			configurationManager = ConfigurationManager.getInstance();
		}
		return getDailogTheme(resources, configurationManager.getStyleColor());
	}

	public static int getDailogTheme(Resources resources, int color) {
		return R.style.AppDialog_BLACK;
	}

	/**
	 * Looks up the id of the framework's internal status_bar_height dimension by reflection and
	 * converts that dimension to pixels. It returns 0 below KITKAT or when any step throws, such
	 * as a missing class or field.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Field field = c.getField("status_bar_height");
				Object o = c.newInstance();
				int x = Integer.parseInt(field.get(o).toString());
				result = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		return result;
	

	}
}
