/*
 * Unlike the library's Callback, this base has no onBefore or onAfter hooks.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils callback base, which is not served here. parseNetworkResponse runs
 * on okhttp's thread; the other methods are called on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Upload progress for a request body, download progress for FileCallBack; progress is 0..1. */
    public void inProgress(float progress, long total, int id) {
    }
}
