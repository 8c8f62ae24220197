/*
 * Lays out the visible children as a grid of square cells, four per row. onFinishInflate tops the
 * children up to nine. onMeasure counts the non-GONE children to find how many rows there are and
 * how tall the grid is. onLayout then places the same children using a running index of visible
 * cells, so a hidden child leaves no gap. Both passes get the cell size from cellSize, so
 * measuring and layout agree.
 */
package com.welvelin.cloudtraining.view.plistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvelin.cloudtraining.R;

/**
 * 添加图片的九宫格：子View按每行4个的正方形格子排列，GONE的格子不占位。
 * 布局里没有给出格子时自己建9个ImageView，第一个显示为“添加图片”按钮。
 */
public class ViewsAddViewGroup extends ViewGroup {

    private static final int COLUMNS = 4;
    private final int space;

    public ViewsAddViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels; the same gap is used between columns and between rows.
        space = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children already given in the layout count toward the nine, so nothing is added when
        // there are nine or more. Only when the layout had no children at all does the first cell
        // created here become the add-image button.
        for (int i = getChildCount(); i < 9; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.ic_insert_img);
            } else {
                iv.setVisibility(GONE);
            }
            addView(iv);
        }
    }

    private int cellSize(int width) {
        // Example: width 1080, no padding, density 3 (space 24) gives (1080 - 72) / 4 = 252.
        // Integer division drops any remainder, so the grid can end a few pixels short of the
        // right edge.
        return (width - getPaddingLeft() - getPaddingRight() - space * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
                shown++;
            }
        }
        // Rounds up: 5 visible cells give (5 + 3) / 4 = 2 rows, and 0 visible cells give 0 rows.
        int rows = (shown + COLUMNS - 1) / COLUMNS;
        // Math.max keeps the gap count at zero when there are no rows, so an empty grid is only as
        // tall as its padding.
        int height = rows * cell + Math.max(rows - 1, 0) * space + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The index counts visible cells only; the sixth visible one (index 5) goes to column
            // 1 of row 1.
            int left = getPaddingLeft() + (index % COLUMNS) * (cell + space);
            int top = getPaddingTop() + (index / COLUMNS) * (cell + space);
            child.layout(left, top, left + cell, top + cell);
            index++;
        }
    }
}
