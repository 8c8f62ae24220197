/*
 * When its animation ends, removes the ad web view from the parent view given at construction. It
 * then tells the web view's listener, if one is set, that the view is hidden.
 */
package com.zalnera.videoplayer.Vast;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class AdWebViewAnimationListener implements Animation.AnimationListener {

    final AdWebView webView;

    private final ViewGroup parentView;

    AdWebViewAnimationListener(final AdWebView inWebView,
            final ViewGroup inParentView) {

        webView = inWebView;
        parentView = inParentView;
    }

    @Override
    public final void onAnimationEnd(final Animation inAnimation) {

        // An exception from removing the view or from the listener is printed and not rethrown, so
        // the animation end does not propagate it.
        try {
            parentView.removeView(webView);
            
            if (webView.adWebViewListener != null) {
            	webView.adWebViewListener.onAdWebViewHidden();
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public final void onAnimationRepeat(final Animation inAnimation) {
        /* This method is intentionally blank. */
    }

    @Override
    public final void onAnimationStart(final Animation inAnimation) {
        /* This method is intentionally blank. */
    }
}
