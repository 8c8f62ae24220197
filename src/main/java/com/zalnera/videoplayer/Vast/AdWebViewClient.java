/*
 * WebView client for ad pages: it logs finished loads, cancels any load that reports an SSL error,
 * and keeps only http and https navigation inside the web view.
 */
package com.zalnera.videoplayer.Vast;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.videoplayer.utils.LogUtils;

final class AdWebViewClient extends WebViewClient {

    final AdWebView webView;

    AdWebViewClient(final AdWebView inWebView) {
        webView = inWebView;
    }

    @Override
    public final void onPageFinished(final WebView inView, final String inURL) {

        super.onPageFinished(inView, inURL);

        LogUtils.info("adlog: webview onPageFinished: ");
    }

	@Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
    	LogUtils.info("onReceivedSslError");
    	// Cancelling stops the load rather than proceeding past the certificate error.
    	handler.cancel(); 
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView inView,
            final String inURL) {

        boolean result = true;

        // 只让 WebView 自己加载 http/https 链接
        if (null != inURL) {
            final String url = inURL.toLowerCase().trim();
            if ((url.startsWith("http://"))
                    || (url.startsWith("https://"))) {

                result = false;
            }
        }
        return result;
    }
}
