/*
 * Shows a drawable through its own Matrix, which only ever gets scaling and translation, so
 * MSCALE_X is the current zoom. fit() resets the matrix whenever the drawable or the size changes;
 * pinch, double-tap and scroll edit it and then call keepInside() to re-centre or clamp the image.
 * During a drag the view tells OnDragListener when it wants the events and when a horizontal edge
 * has been reached, so a pager can take over.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先按比例居中放满，双指缩放（最大4倍），放大后可拖动，双击在放满和2倍间切换，
 * 单击回调OnSpecialClickListener。拖动放大的图片时通知OnDragListener（如MatrixImageViewPager）
 * 不要拦截事件，拖到图片边缘时再交还。
 */
public class MatrixImageView extends ImageView {

    public interface OnDragListener {
        void startDrag();

        void stopDrag();
    }

    public interface OnSpecialClickListener {
        void onSingleClick();
    }

    private static final float MAX_ZOOM = 4f;
    private Matrix matrix;
    private float fitScale = 1f;
    /**
     * Fallback size used by viewWidth and viewHeight while getWidth or getHeight is still 0.
     */
    private int sizeWidth, sizeHeight;
    private OnSpecialClickListener onSpecialClickListener;
    private OnDragListener onMovingListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the zoom stays between fitScale and four times it. With
                // fitScale 0.5 and a zoom of 1.8, the cap is 2.0 / 1.8 ≈ 1.11, so a pinch factor
                // of 1.5 ends at exactly 2.0.
                float factor = Math.max(fitScale / getScale(), Math.min(detector.getScaleFactor(), fitScale * MAX_ZOOM / getScale()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSpecialClickListener != null) {
                    onSpecialClickListener.onSingleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1% margin absorbs float round-off after zooming back to fit.
                if (getScale() > fitScale * 1.01f) {
                    fit();
                } else {
                    // Doubles around the tap point; from fit this gives 2× fit, which is under the
                    // 4× cap.
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                    keepInside();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit scale, returning false leaves the scroll to the enclosing pager.
                if (getScale() <= fitScale * 1.01f) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                // At a left or right edge the pager may take the gesture and turn the page.
                notifyDrag(!keepInside());
                return true;
            }
        });
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /** 在还没有布局尺寸时用这个尺寸（如屏幕宽高）来放置图片。 */
    public void setSize(int width, int height) {
        sizeWidth = width;
        sizeHeight = height;
        fit();
    }

    public void setOnSpecialClickListener(OnSpecialClickListener onSpecialClickListener) {
        this.onSpecialClickListener = onSpecialClickListener;
    }

    /** 放大的图片被拖动时通知它（通常是所在的MatrixImageViewPager）不要拦截事件。 */
    public void setOnMovingListener(OnDragListener onMovingListener) {
        this.onMovingListener = onMovingListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : sizeWidth;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : sizeHeight;
    }

    private float getScale() {
        // A new array is made on every call; only MSCALE_X is read.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void fit() {
        Drawable d = getDrawable();
        // setImageDrawable runs inside ImageView's constructor, before matrix exists.
        if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || viewWidth() <= 0 || viewHeight() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible: a 2160×1000 image in a 1080×1920 view
        // gives min(0.5, 1.92) = 0.5, so it is drawn 1080×500 and moved down by (1920 − 500) / 2 =
        // 710.
        fitScale = Math.min((float) viewWidth() / d.getIntrinsicWidth(), (float) viewHeight() / d.getIntrinsicHeight());
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth() - d.getIntrinsicWidth() * fitScale) / 2,
                (viewHeight() - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Centres the image along a side smaller than the view and keeps it covering the view along a
     * larger side. Returns true when the image had to be held back horizontally.
     */
    private boolean keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return true;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        // dx and dy are both computed from the mapped bounds before any move, so both axes are
        // corrected in one translate.
        float dx = offset(rect.left, rect.right, viewWidth());
        float dy = offset(rect.top, rect.bottom, viewHeight());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        return dx != 0 || rect.width() <= viewWidth();
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // Centres a short side: start 10 and end 110 in a size of 200 give (200 − 110 − 10) /
            // 2 = 40, which moves the image to 50..150.
            return (size - end - start) / 2;
        }
        // A long side that leaves a gap is pushed back to that edge; otherwise it stays where it
        // is.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private void notifyDrag(boolean dragging) {
        if (onMovingListener == null) {
            return;
        }
        if (dragging) {
            onMovingListener.startDrag();
        } else {
            onMovingListener.stopDrag();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; the gesture detector is skipped mid-pinch so
        // fingers moving apart are not read as a scroll or a tap.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // && binds tighter than ||, so this means a touch-down while zoomed, or any event with
        // more than one finger.
        if (action == MotionEvent.ACTION_DOWN && getScale() > fitScale * 1.01f || event.getPointerCount() > 1) {
            notifyDrag(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyDrag(false);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
