/*
 * Wraps a decoded Movie as a Drawable whose frame depends only on the clock: start() records the
 * start time, and every draw() maps the elapsed time onto the Movie's timeline and scales the
 * frame into the bounds. Until start() is called, or when the Movie reports no duration, draw()
 * always shows time 0.
 */
package com.welvelin.cloudtraining.util.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Animated GIF drawn from a decoded Movie. After start() each draw shows the frame for the time
 * elapsed, scaled into the bounds, so a view only has to redraw to animate it. The GIF's frames
 * are counted in steps of FRAME_DURATION.
 */
public class GifDrawable extends Drawable {

    private static final int FRAME_DURATION = 100;
    private final Movie movie;
    private long startTime;
    private boolean running;

    GifDrawable(Movie movie) {
        this.movie = movie;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        running = true;
    }

    public int getNumberOfFrames() {
        // A 2500 ms GIF gives 2500 / 100 = 25 frames; anything shorter than one step still counts
        // as 1.
        return Math.max(1, movie.duration() / FRAME_DURATION);
    }

    public int getFrameDuration(int index) {
        return FRAME_DURATION;
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = movie.duration();
        // Elapsed time wraps at the GIF's length: 6000 ms after start with a 2500 ms GIF gives
        // 6000 % 2500 = 1000.
        movie.setTime(running && duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        Rect bounds = getBounds();
        int saved = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Max(1, …) keeps a zero-sized Movie from dividing by zero.
        canvas.scale((float) bounds.width() / Math.max(1, movie.width()), (float) bounds.height() / Math.max(1, movie.height()));
        movie.draw(canvas, 0, 0);
        // Restoring to the saved count undoes the translate and scale so later drawing on the
        // canvas is unaffected.
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
