package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

/**
 * Stand-in for the okhttputils bitmap callback, which is not served here: the body decoded as a
 * Bitmap; a body that does not decode is an error.
 */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // A body that does not decode goes to onError here, while the library passes null to
        // onResponse.
        if (bitmap == null) {
            throw new IOException("response is not an image");
        }
        return bitmap;
    }
}
