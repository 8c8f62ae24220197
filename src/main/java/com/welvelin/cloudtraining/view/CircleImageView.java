package com.welvelin.cloudtraining.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clips the drawn image to a centred circle and adds a white and a light grey ring.
 */
public class CircleImageView extends ImageView {

    private Paint mMaskPaint;
    private Path mMaskPath;
    private Paint mCirclePaint;

    @SuppressLint("NewApi")
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the image to the view bounds before the circular mask is applied.
        setScaleType(ScaleType.FIT_XY);
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Software layer so the CLEAR xfermode erases to transparent pixels instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the shorter side, e.g. 120x80 gives radius 40 centred at (60, 40).
        mMaskPath = new Path();
        mMaskPath.addCircle(getWidth() / 2.0f, getHeight() / 2.0f,
                getWidth() > getHeight() ? getHeight() / 2.0f : getWidth() / 2.0f, Path.Direction.CCW);
        // Inverse fill makes the path cover everything outside the circle, which the CLEAR paint
        // then erases.
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);

        // Draws into an offscreen layer so the clear removes only the image, not what lies beneath
        // the view.
        int mLayerState = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                0xff, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);

        super.onDraw(canvas);

        if (mMaskPath != null) {
            canvas.drawPath(mMaskPath, mMaskPaint);
        }

        mCirclePaint.setStrokeWidth(2);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // The 2px white ring is inset by 1 so its stroke stays inside the bounds.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
        		getWidth() > getHeight() ? getHeight() / 2.0f - 1 : getWidth() / 2.0f - 1, mCirclePaint);
        
        mCirclePaint.setStrokeWidth(1);
        mCirclePaint.setColor(Color.rgb(224, 224, 224));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // The 1px grey line at radius minus 0.5 sits on the outer edge of the white ring.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
        		getWidth() > getHeight() ? getHeight() / 2.0f - 0.5f : getWidth() / 2.0f - 0.5f, mCirclePaint);
        canvas.restoreToCount(mLayerState);

    }
}
