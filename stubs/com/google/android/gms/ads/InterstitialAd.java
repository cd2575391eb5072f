// Stand-in for Google's mobile ads SDK (InterstitialAd). There is no ad server: no ad ever loads,
// so isLoaded is always false and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
