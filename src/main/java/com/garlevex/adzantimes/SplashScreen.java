/*
 * Shows the splash layout while one AQuery request fetches the ad settings from ConsNetwork.URL
 * plus IKLAN. The callback copies five fields into an Ads, stores it with Database.simpanAds, then
 * opens MainActivity, whether or not the request succeeded.
 */
package com.garlevex.adzantimes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garlevex.adzantimes.model.Ads;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.util.ConsNetwork;

import org.json.JSONObject;

/**
 * Fetches the ad configuration, then opens MainActivity. A failed request keeps what is stored.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		AQuery aq = new AQuery(this);
		aq.ajax(ConsNetwork.URL + ConsNetwork.IKLAN, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// json is null when the request fails or the reply is not a JSON object; the
				// stored settings then stay as they were.
				if (json != null) {
					// A key the server leaves out is saved as null, so getAds gives its default.
					Ads ads = new Ads();
					ads.splash = json.optString("splash", null);
					ads.ads_use = json.optString("ads", null);
					ads.persen = json.optString("persen", null);
					ads.ads_exit = json.optString("ads_exit", null);
					ads.persen_exit = json.optString("persen_exit", null);
					Database.simpanAds(SplashScreen.this, ads);
				}
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				// Finished so that back from MainActivity leaves the app instead of returning to
				// the splash.
				finish();
			}
		});
	}
}
