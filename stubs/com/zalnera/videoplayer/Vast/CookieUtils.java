package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Stand-in for the video player SDK's cookie helper, which is not served here: the value of one
 * cookie that the WebView cookie store holds for the URL, or "" when there is none.
 */
public class CookieUtils {

    public static String getCookieByKey(Context context, String url, String key) {
        String cookies;
        try {
            cookies = CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            return "";
        }
        if (cookies != null) {
            for (String pair : cookies.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return "";
    }
}
