// Stand-in for the ad service's InterstitialAd: no ad server is here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Always false, unlike the real class after a load.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
