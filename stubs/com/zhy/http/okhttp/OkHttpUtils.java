package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (com.zhy), which is not served here: a small working
 * replacement over okhttp3. Requests run on okhttp's threads; callbacks arrive on the Android main
 * thread.
 */
public class OkHttpUtils {

    private static volatile OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }
}
