package com.zalnera.videoplayer.utils;

import android.content.Context;

import com.zalnera.videoplayer.model.BaseLocalModel;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the video player SDK's ad HTTP helper, which is not served here: one GET of the
 * URL; the result carries the HTTP status, or is null when the request fails.
 */
public class HttpUtils_2 {

    private static final int TIMEOUT_MS = 10 * 1000;

    public static BaseLocalModel httpGetForAD(Context context, String url, boolean followRedirects) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setInstanceFollowRedirects(followRedirects);
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            return new BaseLocalModel(con.getResponseCode());
        } catch (Exception e) {
            LogUtils.error("httpGetForAD " + url + ": " + e);
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
