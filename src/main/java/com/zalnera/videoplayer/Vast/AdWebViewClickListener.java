/*
 * On a click, dismisses the ad web view from the view group that holds it; a click while the view
 * is detached, or held by a parent that is not a ViewGroup, does nothing.
 */
package com.zalnera.videoplayer.Vast;

import android.view.View;
import android.view.ViewGroup;

final class AdWebViewClickListener implements View.OnClickListener {

    final AdWebView webView;

    AdWebViewClickListener(final AdWebView inWebView) {
        webView = inWebView;
    }

    @Override
    public final void onClick(final View inView) {

        if (webView.getParent() != null
                && webView.getParent() instanceof ViewGroup) {
            final ViewGroup parentViewGroup = (ViewGroup) webView.getParent();
            webView.dismiss(parentViewGroup);
        }
    }
}
