/*
 * Reads colour values from the context's current theme, one attribute per method. Each method
 * resolves its attribute into a TypedValue and returns the data field as an ARGB int. Every method
 * follows the same pattern and falls back to mid grey, Color.rgb(155, 155, 155), only when an
 * exception is thrown. The class has a private constructor and only static methods.
 */
package com.pelvetra.asum.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;

import com.qzlocker.plainapplocktheme.R;

public class ThemeColorUtils {

	private ThemeColorUtils(){}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorAccent(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			// resolveRefs is true, so a reference to a colour resource is followed to its value.
			// The boolean result is not checked, so an attribute missing from the theme leaves
			// data at its default of 0, fully transparent black, instead of reaching the grey
			// fallback.
			theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Color.rgb sets alpha to 255, giving opaque 0xFF9B9B9B.
		return Color.rgb(155 , 155 , 155);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorButtonNormal(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorButtonNormal, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorControlActivated(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorControlHighlight(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorControlNormal(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorControlNormal, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorPrimary(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getColorPrimaryDark(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
	
	/**
	 * Unlike the other getters it carries no TargetApi annotation, but it resolves its attribute
	 * the same way and has the same fallback.
	 */
	public static int getColorSwitchThumbNormal(Context context)
	{
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			theme.resolveAttribute(R.attr.colorSwitchThumbNormal, typedValue, true);
			return typedValue.data;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return Color.rgb(155 , 155 , 155);
	}
}
