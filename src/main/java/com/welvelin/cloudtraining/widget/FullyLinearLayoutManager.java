/*
 * Turns off RecyclerView auto-measure so this onMeasure runs instead. It takes every adapter item
 * from the recycler one at a time, measures it, adds its height, vertical margins and the padding
 * to a total, and hands the view straight back. That total becomes the height unless the parent
 * fixed the height exactly. Every measure pass measures all items.
 */
package com.welvelin.cloudtraining.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 竖直的LinearLayoutManager，测量时把所有行的高度加起来，
 * 让放在ScrollView里的RecyclerView显示全部行而不是只显示一屏。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = getPaddingTop() + getPaddingBottom();
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width - getPaddingLeft() - getPaddingRight(), 0),
                View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's own lp.height is resolved against an unbounded height: a fixed height is
            // used as given, and both match_parent and wrap_content measure to the content.
            child.measure(childWidthSpec, ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, lp.height));
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(child);
        }
        // Only an exact height overrides the sum; under AT_MOST the summed height is reported even
        // when it is larger than the given size.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
