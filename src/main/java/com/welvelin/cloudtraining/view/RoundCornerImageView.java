/*
 * Draws its image stretched to fill the view, with corners cut to a 10-pixel radius and a thin
 * grey border on top. onDraw paints the image into an offscreen layer and erases everything
 * outside a rounded rectangle with a CLEAR paint. It then merges the layer back and strokes the
 * outline. For a 200 by 100 view, only the four corner arcs of radius 10 are removed.
 */
package com.welvelin.cloudtraining.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 圆角imageview
 */
public class RoundCornerImageView extends ImageView{

	private Paint mMaskPaint,pathPaint;
	private Path mMaskPath;
	private static final int ROUND_CORNER_ANGLE = 10;
	
	@SuppressLint("NewApi")
	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
		mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setColor(Color.rgb(191, 191, 191));
		pathPaint.setStrokeWidth(0.6f);
		pathPaint.setStyle(Paint.Style.STROKE);

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		
		mMaskPath = new Path();
		mMaskPath.addRoundRect(new RectF(0,  0,  getWidth(),  getHeight()), ROUND_CORNER_ANGLE, ROUND_CORNER_ANGLE, Path.Direction.CW);
		//反向填充：只覆盖圆角矩形之外的区域，用于清除四角
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
		// Drawing into a separate layer limits the CLEAR erase to the image's pixels, so whatever
		// lies behind the view at the corners is not wiped.
		int saveCount = canvas.saveLayerAlpha(0, 0,  canvas.getWidth(),  canvas.getHeight(), 255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
		super.onDraw(canvas);
		if (mMaskPath!=null) {
			canvas.drawPath(mMaskPath, mMaskPaint);
		}
		// Restoring merges the trimmed image back; the border is drawn afterwards so the erase
		// cannot touch it.
		canvas.restoreToCount(saveCount);
		//描绘边缘
		canvas.drawRoundRect(new RectF(0, 0,  getWidth(),  getHeight()), ROUND_CORNER_ANGLE, ROUND_CORNER_ANGLE, pathPaint);
	}

}
