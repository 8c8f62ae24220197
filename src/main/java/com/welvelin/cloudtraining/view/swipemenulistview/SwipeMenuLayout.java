/*
 * Each row view is built once by the list's adapter. The constructor turns every SwipeMenuItem
 * into a TextView in a horizontal LinearLayout and adds up their widths into menuWidth. One offset
 * value drives the translationX of both the content and the menu, so the two always move together.
 * setOffset is the only writer and clamps the value. bind resets a reused row, and smoothTo
 * animates toward open or closed. SwipeMenuListView reads the offset and the menu width to decide
 * how a drag ends.
 */
package com.welvelin.cloudtraining.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: the adapter's own view on top and the menu buttons beside it, out of sight. Swiping
 * slides both, so the menu comes in from the right (direction 1) or the left (direction -1).
 */
public class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private final LinearLayout menuView;
    private int menuWidth;
    private int direction = 1;
    private float offset;
    private ValueAnimator animator;
    /**
     * -1 means the row has not been bound yet, so the first bind always resets it.
     */
    int position = -1;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        menuView = new LinearLayout(context);
        for (int i = 0; i < menu.items.size(); i++) {
            // Final copies captured by the click listener, so each button reports its own index
            // and menu.
            final int index = i;
            final SwipeMenu swipeMenu = menu;
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setText(item.title);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, swipeMenu, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            menuWidth += item.width;
        }
        // Added before the content, so the menu is child 0 (SwipeMenuListView.onOpenMenu relies on
        // this) and the content is drawn over it.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        setContentView(contentView);
        // Must come after setContentView, because setOffset touches contentView. At offset 0 the
        // menu sits one menu width outside the row, on the side the direction gives.
        setOffset(0);
    }

    public View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Keeps the height from the content's own layout params if it has any, while the width is
        // always forced to fill the row.
        int height = view.getLayoutParams() != null ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // New content takes the current offset, so replacing it leaves the row where it was.
        view.setTranslationX(offset);
    }

    /**
     * Binds the row to a list position. A row that moves to another item, or whose direction
     * changes, is shown closed with its menu on the side the direction gives; returns true then.
     */
    boolean bind(int position, int direction) {
        // Same item and direction: the offset is kept, so an open row that is rebound during a
        // data refresh stays open.
        if (position == this.position && direction == this.direction) {
            return false;
        }
        // Stops a running animation from writing offsets into a row that now shows another item.
        if (animator != null) {
            animator.cancel();
        }
        this.position = position;
        this.direction = direction;
        ((LayoutParams) menuView.getLayoutParams()).gravity = direction == 1 ? Gravity.END : Gravity.START;
        menuView.requestLayout();
        setOffset(0);
        return true;
    }

    float getOffset() {
        return offset;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    boolean isOpen() {
        return offset != 0;
    }

    /** Moves the row to the given offset, kept between closed and fully open. */
    void setOffset(float value) {
        // Direction 1 with menuWidth 300 allows -300..0, so -450 becomes -300 and 50 becomes 0.
        // Direction -1 allows 0..300.
        offset = direction == 1 ? Math.max(-menuWidth, Math.min(0, value)) : Math.max(0, Math.min(menuWidth, value));
        contentView.setTranslationX(offset);
        // Direction 1, closed: the menu is shifted +300 past the right edge. At offset -300 its
        // shift is 0, so it sits flush at the right.
        menuView.setTranslationX(offset + direction * menuWidth);
    }

    void smoothTo(boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        // Targets the clamped end of the range: -300 for direction 1 and +300 for direction -1
        // when menuWidth is 300.
        animator = ValueAnimator.ofFloat(offset, open ? -direction * menuWidth : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        // Each animation frame goes through setOffset, so the clamping and the joint movement also
        // hold while animating.
        animator.setDuration(200);
        animator.start();
    }
}
