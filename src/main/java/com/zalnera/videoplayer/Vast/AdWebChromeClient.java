/*
 * Chrome client for an AdWebView that logs each page title as it arrives and accepts requests to
 * show a custom view without acting on them, so no custom view is ever shown.
 */
package com.zalnera.videoplayer.Vast;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.videoplayer.utils.LogUtils;

final class AdWebChromeClient extends WebChromeClient {

    final AdWebView webView;

    AdWebChromeClient(final AdWebView inWebView) {
        webView = inWebView;
    }

    @Override
    public final void onReceivedTitle(final WebView inView,
            final String inTitle) {
    	LogUtils.info("WebChromeClient::onReceivedTitle: " + inTitle);
        inView.getTitle();
    }

    @Override
    public final void onShowCustomView(final View inView,
            final CustomViewCallback inCallback) {
    }
}
