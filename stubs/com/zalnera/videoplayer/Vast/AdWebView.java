package com.zalnera.videoplayer.Vast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;

/**
 * Stand-in for the video player SDK's ad landing page, which is not served here: a WebView laid
 * over the whole Activity when an ad is clicked, closed by a tap or by closeAdWebView with a short
 * fade, after which AdWebViewAnimationListener removes it and tells the listener.
 */
public class AdWebView extends WebView {

    private static final long FADE_MS = 300;

    IAdUiEventListener adWebViewListener;
    private boolean dismissing;

    AdWebView(Context context) {
        super(context);
        setWebViewClient(new AdWebViewClient(this));
        setWebChromeClient(new AdWebChromeClient(this));
        setOnClickListener(new AdWebViewClickListener(this));
    }

    /** Fades out, then leaves the parent. */
    public void dismiss(ViewGroup parent) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_MS);
        fade.setAnimationListener(new AdWebViewAnimationListener(this, parent));
        startAnimation(fade);
    }

    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The open (not closing) ad page in the Activity, or null. */
    private static AdWebView find(ViewGroup content) {
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AdWebView && !((AdWebView) child).dismissing) {
                return (AdWebView) child;
            }
        }
        return null;
    }

    /** Opens the URL in the Activity's ad page, laying one over the Activity if none is open. */
    public static void handleAdClickLink(Activity activity, String url, IAdUiEventListener listener) {
        ViewGroup content = activity == null ? null : content(activity);
        if (content == null || url == null) {
            return;
        }
        AdWebView view = find(content);
        if (view == null) {
            view = new AdWebView(activity);
            view.adWebViewListener = listener;
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdWebViewShow();
            }
        }
        view.loadUrl(url);
    }

    /** Starts closing the Activity's ad page; false when none is open. */
    public static boolean closeAdWebView(Activity activity) {
        ViewGroup content = activity == null ? null : content(activity);
        AdWebView view = find(content);
        if (view == null) {
            return false;
        }
        view.dismiss(content);
        return true;
    }
}
