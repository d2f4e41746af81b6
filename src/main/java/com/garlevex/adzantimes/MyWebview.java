/*
 * Hosts a single WebView, built in code as the whole content, and loads the page named by the
 * intent's "URL" extra.
 */
package com.garlevex.adzantimes;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the "URL" extra.
 */
public class MyWebview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		// Without a client, redirects and links would leave for the browser.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		// The extra must be set by the caller; nothing here checks it.
		web.loadUrl(getIntent().getStringExtra("URL"));
	}
}
