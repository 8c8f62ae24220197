/*
 * Squares a LinearLayout by measuring it with the width's MeasureSpec for both dimensions.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度始终等于宽度的LinearLayout。
 */
public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is exact, this makes the height exact at the same size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
