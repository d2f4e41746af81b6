// Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here). It never has
// an ad loaded unless a test's own call to setLoaded says so; show() only records that it was shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private boolean shown;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Never loads an ad or calls the listener here, unlike the real class, which reports through
	 * AdListener.
	 */
	public void loadAd(AdRequest request) {
		loaded = false;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void show() {
		shown = loaded;
		loaded = false;
	}

	/** For tests only: pretends the ad service has delivered an ad. */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** For tests only: whether show() put an ad on screen. */
	public boolean isShown() {
		return shown;
	}

	/** For tests only: the listener through which a test closes the shown ad. */
	public AdListener getAdListener() {
		return adListener;
	}
}
