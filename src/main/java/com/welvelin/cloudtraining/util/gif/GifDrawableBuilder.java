/*
 * Opens a raw resource, decodes it as a Movie and wraps it in a GifDrawable; from() must be called
 * before build(), which needs the stored Resources.
 */
package com.welvelin.cloudtraining.util.gif;

import android.content.res.Resources;
import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a GifDrawable from a GIF resource.
 */
public class GifDrawableBuilder {

    private Resources resources;
    private int resId;

    public GifDrawableBuilder from(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
        return this;
    }

    /** @throws IOException when the resource cannot be read or is not a GIF */
    public GifDrawable build() throws IOException {
        InputStream in = resources.openRawResource(resId);
        try {
            Movie movie = Movie.decodeStream(in);
            // decodeStream returns null for data it cannot read, which is turned into an
            // IOException here.
            if (movie == null) {
                throw new IOException("not a GIF: resource " + resId);
            }
            return new GifDrawable(movie);
        } finally {
            in.close();
        }
    }
}
