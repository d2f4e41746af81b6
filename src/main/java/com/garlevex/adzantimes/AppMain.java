/*
 * Keeps one InterstitialAd for the whole process. onCreate builds it with the ad unit id from
 * resources and starts the first load. Screens reach it through getInterstitialAd and can ask for
 * a fresh ad with loadInterstitialAd.
 */
package com.garlevex.adzantimes;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial ad that the screens show, loading it when the app starts.
 */
public class AppMain extends Application {
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate() {
		super.onCreate();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		loadInterstitialAd();
	}

	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}

	public void loadInterstitialAd() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
