package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stand-in for the MuPDF paging view, which is not served here: an AdapterView holding one child
 * per adapter item and showing one at a time, full size. A horizontal swipe moves to the next or
 * previous page (onDocMotion, then onMoveToChild); a tap calls onTapMainDocArea. setSelection
 * moves to a page directly.
 */
public class ReaderView extends AdapterView<Adapter> {

    public interface ViewMapper {
        void applyToView(View view);
    }

    private Adapter adapter;
    private int current;
    private float downX;

    public ReaderView(Context context) {
        super(context);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        // Every page gets its child at once, while MuPDF's ReaderView builds only the pages near
        // the current one.
        for (int i = 0; i < adapter.getCount(); i++) {
            addViewInLayout(adapter.getView(i, null, this), i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        current = 0;
        showCurrent();
    }

    @Override
    public View getSelectedView() {
        return getChildAt(current);
    }

    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        current = position;
        showCurrent();
        onMoveToChild(position);
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    public void applyToChildren(ViewMapper mapper) {
        for (int i = 0; i < getChildCount(); i++) {
            mapper.applyToView(getChildAt(i));
        }
    }

    protected void onMoveToChild(int i) {
    }

    protected void onTapMainDocArea() {
    }

    protected void onDocMotion() {
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    /**
     * Only a swipe's net horizontal distance counts. There is no pinch zoom, panning or fling
     * animation, which MuPDF's ReaderView has.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                onDocMotion();
                setSelection(current + (dx < 0 ? 1 : -1));
            } else {
                onTapMainDocArea();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
