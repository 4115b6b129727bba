// Stand-in for the ad service's NativeExpressAdView: an empty FrameLayout, which takes no room, as no ad server is here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing; the real view requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
