/*
 * Draws up to four bitmaps in a two-by-two grid on a fixed 300×300 pixel canvas with a light
 * background, each cell backed by an orange rounded frame. setItemBitmap stores the list and
 * onDraw reads it on every pass. getViewBmp measures, lays out and draws the view into its drawing
 * cache, so the grid can be rendered to a Bitmap without adding the view to a window.
 */
package com.welvelin.cloudtraining.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class GroupHeadImg extends View {

    /**
     * The sizes are raw pixels, not density-scaled.
     */
    private static final int SIZE = 300;//默认View大小
    private static final int ITEM_SIZE = 144;//默认item大小
    private static final int PADDING = 2;//item间距
    private static final int LINE_WIDTH = 4;//item背景线宽

    private Paint itemBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Bitmap> listBitmap;

    public GroupHeadImg(Context context) {
        super(context);
    }

    public GroupHeadImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupHeadImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupHeadImg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 填充item中的图片
     * @param list
     */
    public void setItemBitmap(List<Bitmap> list){
        // The list is not copied and invalidate is not called, so a view already on screen picks
        // up the change only on its next draw.
        this.listBitmap = list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view is always 300×300 pixels whatever the parent
        // offers.
        setMeasuredDimension(SIZE,SIZE);
    }

    /**
     * View转成bitmap
     * @return Bitmap
     */
    public Bitmap getViewBmp(){
        this.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs are enough here because onMeasure always reports 300×300. The layout
        // call then gives the cache that size before building it.
        this.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        this.buildDrawingCache();
        return this.getDrawingCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawARGB(255,255,220,186);

        itemBgPaint.setColor(Color.argb(255,255,153,52));
        // A null or empty list draws only the background. With one to three bitmaps, all four
        // frames are still drawn and the extra cells stay empty.
        if (listBitmap != null && listBitmap.size()>0){
            for (int i=0; i<4; i++){
                Bitmap bmp = null;
                if (listBitmap.size()>i){
                    bmp = listBitmap.get(i);
                }
                // The matrix only translates, placing a bitmap's top-left corner. For cell 1 that
                // is x = 300-144-2 = 154 and y = 2+4 = 6.
                Matrix matrix = new Matrix();
                RectF rectF = null;
                switch (i){
                    case 0:
                        matrix.postTranslate(PADDING+LINE_WIDTH, PADDING+LINE_WIDTH);
                        //画item的背景
                        rectF = new RectF(PADDING+LINE_WIDTH/2, PADDING+LINE_WIDTH/2, ITEM_SIZE+2*PADDING, ITEM_SIZE+2*PADDING);
                        break;
                    case 1:
                        matrix.postTranslate(SIZE-ITEM_SIZE-PADDING, PADDING+LINE_WIDTH);
                        // The frame for cell 1 spans (152, 4) to (296, 148), a 144-pixel square
                        // around the bitmap placed at (154, 6).
                        rectF = new RectF(SIZE-ITEM_SIZE-PADDING-LINE_WIDTH/2, PADDING+LINE_WIDTH/2, SIZE-PADDING-LINE_WIDTH/2, ITEM_SIZE+2*PADDING);
                        break;
                    case 2:
                        matrix.postTranslate(PADDING+LINE_WIDTH, SIZE-ITEM_SIZE-PADDING);
                        rectF = new RectF(PADDING+LINE_WIDTH/2, SIZE-ITEM_SIZE-PADDING-LINE_WIDTH/2, ITEM_SIZE+2*PADDING,  SIZE-PADDING-LINE_WIDTH/2);
                        break;
                    case 3:
                        matrix.postTranslate(SIZE-ITEM_SIZE-PADDING, SIZE-ITEM_SIZE-PADDING);
                        rectF = new RectF(SIZE-ITEM_SIZE-PADDING-LINE_WIDTH/2, SIZE-ITEM_SIZE-PADDING-LINE_WIDTH/2, SIZE-PADDING-LINE_WIDTH/2, SIZE-PADDING-LINE_WIDTH/2 );
                        break;
                    default:
                        break;
                }
                if (rectF != null){
                    canvas.drawRoundRect(rectF,4f,4f, itemBgPaint);
                }
                if (bmp != null){
                    // A bitmap of exactly 144×144 is drawn unscaled. Any other size is scaled to
                    // 140×140, which leaves a 2-pixel orange border on each side; for example,
                    // cell 0 spans 6 to 146 inside its frame of 4 to 148.
                    if (bmp.getWidth() == ITEM_SIZE && bmp.getHeight() == ITEM_SIZE){
                        canvas.drawBitmap(bmp, matrix, null);
                    }else {
                        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp,ITEM_SIZE-LINE_WIDTH, ITEM_SIZE-LINE_WIDTH,false);
                        canvas.drawBitmap(scaledBmp, matrix, null);
                    }
                }

            }
        }


    }
}
