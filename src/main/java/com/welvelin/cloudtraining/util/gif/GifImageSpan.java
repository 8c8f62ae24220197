/*
 * Draws one inline emoticon in text, either a fixed Drawable or an animated GifDrawable, sized
 * from screen density. For the animated form the constructor starts the GIF and schedules a
 * Handler task that advances a frame counter and calls the view's refresh(). getDrawable
 * recomputes bounds on each call, and draw places the result against the line bottom or baseline.
 */
package com.welvelin.cloudtraining.util.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;

public class GifImageSpan extends DynamicDrawableSpan {

    private Drawable mDrawable;
    private Context context;
    /**
     * Set only by the animated constructor; when non-null, getDrawable uses it instead of
     * mDrawable.
     */
    private GifDrawable mGifDrawable;
    /**
     * Only chooses the next delay; the image drawn comes from mGifDrawable.getCurrent().
     */
    private int currentIndex = 0;

    public GifImageSpan(Drawable drawable, Context context) {
        this.mDrawable = drawable;
        this.context = context;
    }

    public GifImageSpan(GifDrawable gifDrawable, Context context,
                        final GifImageSpanCallBack callBack) {
        this.context = context;
        this.mGifDrawable = gifDrawable;
        this.mGifDrawable.start();
        // The Handler runs on the constructing thread's looper. The runnable reposts itself only
        // while callBack is non-null and the GIF visible: its view hides it when the view leaves
        // the window or its text is replaced. With a null callback it runs once and stops.
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null && mGifDrawable.isVisible()) {
                    // Wraps at the last frame before incrementing, so with 3 frames the counter
                    // runs 1, 2, 1, 2 and so on.
                    if (currentIndex == mGifDrawable.getNumberOfFrames() - 1) {
                        currentIndex = 0;

                    }
                    currentIndex++;
                    // The next tick comes after half that frame's duration, e.g. 50 ms for a 100
                    // ms frame.
                    long duration = mGifDrawable.getFrameDuration(currentIndex) / 2;
                    mHandler.postDelayed(this, duration);
                    callBack.refresh();
                }
            }
        });

    }

    @Override
    public Drawable getDrawable() {
        int size;
        float scale = CloudTrainingApplication.getScreenDensity(context);
        // Density 2.0 gives 72 px. Density 0 falls back to (screenWidth - 14 margins) / 7: 1080 px
        // wide with a 16 px margin gives (1080 - 224) / 7 = 122.
        if (scale != 0) {
            size = (int) (36 * scale);
        } else {
            int normal = context.getResources().getDimensionPixelSize(R.dimen.google_dimen_normal);
            int screenWidth = CloudTrainingApplication.getScreenWidth(context);
            size = (screenWidth - normal * 14) / 7;
        }
        if (mGifDrawable != null) {
            // A GIF is only enlarged, to a size-by-size square; if its intrinsic height is already
            // at least size it keeps its own bounds.
            if (size > mGifDrawable.getIntrinsicHeight()) {
                mGifDrawable.setBounds(0, 0, size, size);
            } else {
                mGifDrawable.setBounds(0, 0, mGifDrawable.getIntrinsicWidth(),
                        mGifDrawable.getIntrinsicHeight());
            }
            return mGifDrawable.getCurrent();
        } else {
            // A static drawable is never smaller than 36 by 36 px.
            if (size > 36) {
                mDrawable.setBounds(0, 0, size, size);
            } else {
                mDrawable.setBounds(0, 0, 36, 36);
            }
            return mDrawable;
        }
    }

    public static interface GifImageSpanCallBack {
        void refresh();

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Puts the drawable's bottom on the line's bottom; ALIGN_BASELINE raises it by the font
        // descent. Bottom 100, height 72, descent 10 gives 28, then 18.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();


    }
}
