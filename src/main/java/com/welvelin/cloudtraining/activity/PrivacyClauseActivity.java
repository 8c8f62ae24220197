/*
 * Shows the privacy terms page in a WebView and reports page resume and pause to StatService. The
 * page address comes from a system property, with a fallback under the API server's base URL.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;

public class PrivacyClauseActivity extends BaseActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout, back icon and title are passed to addViews before super.onCreate runs, and
		// the WebView is looked up only after both calls.
		addViews(R.layout.l_privacyclause_us, R.drawable.ic_back, "隐私条款", null, null);
		super.onCreate(savedInstanceState);
		webview = (WebView) this.findViewById(R.id.webview);
		// the page's address: -Dcloudtraining.privacy, else the API server's files/privacy.html
		webview.loadUrl(System.getProperty("cloudtraining.privacy", RequestService.BASE_URL + "files/privacy.html"));
		// JavaScript is switched on right after the load is started, before this method returns.
		webview.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 在结束页面时记录时间
		 */
		StatService.onPause(this);
	}
}
