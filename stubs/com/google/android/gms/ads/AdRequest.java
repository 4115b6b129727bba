// Stand-in for the ad service's AdRequest: carries nothing, as no ad server is here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
