// Stand-in for Google Mobile Ads' listener (an ad service, not rebuilt here): every callback is
// empty, as in the real class, for the app to override.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
