/*
 * Shows the page at the URL passed as key_url in a WebView, with a progress bar while it loads and
 * a no-data image when the URL is empty or a load error was reported. refreshWebView hides both
 * views and starts the load. WebGeneralClient tracks for each load whether an error occurred, and
 * half a second after the page finishes, webLoadResult shows either the WebView or the image.
 * Tapping the image calls refreshWebView again, and onDestroy detaches and destroys the WebView.
 */
package com.welvelin.cloudtraining.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welvelin.cloudtraining.R;
import com.taldarel.util.Logger;

public class WebGeneralActivity extends BaseActivity implements View.OnClickListener {

	private String mUrl;

	private RelativeLayout mRootView;
	private ProgressBar mProgressBar;
	private WebView mWvMain;
	private ImageView mIvNoData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mUrl = getIntent().getStringExtra("key_url");

		super.addViews(R.layout.l_web_general, R.drawable.ic_back, "圈聊",
				null, null);
		super.onCreate(savedInstanceState);

		initViews();
		refreshWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();	
	}
	
	private void initViews() {
		mRootView = (RelativeLayout) findViewById(R.id.rlt_web_general_root);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_web_general);
		mWvMain = (WebView) findViewById(R.id.wv_web_general_main);
		mIvNoData = (ImageView) findViewById(R.id.iv_web_general_no_data);

		mWvMain.setWebViewClient(new WebGeneralClient());
		mWvMain.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar hides. Below that it is re-shown if hidden and set to the value,
				// so a load reporting 40 shows the bar at 40.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					if (View.GONE == mProgressBar.getVisibility()) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(newProgress);
				}
			}
		});
		mWvMain.getSettings().setJavaScriptEnabled(true);
		mWvMain.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		mIvNoData.setOnClickListener(this);
	}

	private void webLoading() {
		Logger.i("WebGeneralActivity", "Loading...");
		mWvMain.setVisibility(View.GONE);
		mIvNoData.setVisibility(View.GONE);
	}

	/**
	 * Exactly one of the WebView and the no-data image becomes visible: the page on success, the
	 * image on failure.
	 */
	private void webLoadResult(boolean success) {
		Logger.i("WebGeneralActivity", "Load success : " + success);
		mWvMain.setVisibility(success ? View.VISIBLE : View.GONE);
		mIvNoData.setVisibility(!success ? View.VISIBLE : View.GONE);
	}

	private void refreshWebView(){
		webLoading();
		if (!TextUtils.isEmpty(mUrl)) {
			mWvMain.loadUrl(mUrl);
		} else {
			// With no URL there is nothing to load, so the retry image is shown at once.
			webLoadResult(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_web_general_no_data:
			refreshWebView();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The WebView is detached from its parent before destroy.
		mWvMain.setVisibility(View.GONE);
		mWvMain.removeAllViews();
		mRootView.removeView(mWvMain);
		mWvMain.destroy();
	}

	private class WebGeneralClient extends WebViewClient {

		/**
		 * Set to true when each page starts and cleared by onReceivedError, so it records whether
		 * the latest load hit an error.
		 */
		private boolean loadSuccess;
		@SuppressWarnings("unused")
		private int finishedCount;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.i("WebGeneralActivity", "Page load started :: " + url);
			finishedCount = 0;
			loadSuccess = true;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.i("WebGeneralActivity", "Page load finished.");
			super.onPageFinished(view, url);

			// show the result shortly after loading ends
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					webLoadResult(loadSuccess);
				}
			}, 500);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.i("WebGeneralActivity", "Load error!!");
			// This only records the failure; the visible switch waits for onPageFinished.
			loadSuccess = false;
		}
	}
}
