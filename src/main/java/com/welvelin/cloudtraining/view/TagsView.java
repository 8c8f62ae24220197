/*
 * Lays out children in left-to-right rows separated by an 8 dp gap, and lets subclasses turn it
 * into a single-choice group through addChoice and onChoice. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured size and the final positions agree.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * 标签流式布局：子View从左到右排列，一行放不下就换行。
 */
public class TagsView extends ViewGroup {

    private final int space;

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // A tag taken out of an inflated wrapper still has that wrapper as its parent.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // Without the detach above, ViewGroup.addView would throw because the child still has a
        // parent.
        super.addView(child, index, params);
    }

    /**
     * 加一个单选项：点中它时只有它保持选中，然后交给onChoice。
     */
    protected void addChoice(CharSequence label, boolean checked, final int position) {
        CheckBox cb = new CheckBox(getContext());
        cb.setText(label);
        cb.setChecked(checked);
        cb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts every child to CheckBox, so this group must hold only boxes added by
                // addChoice, and position must equal the child's index. Clicking an already
                // checked box unchecks it first, and this loop checks it again.
                for (int i = 0; i < getChildCount(); i++) {
                    ((CheckBox) getChildAt(i)).setChecked(i == position);
                }
                onChoice(position);
            }
        });
        addView(cb);
    }

    protected void onChoice(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width means no limit, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int right = getPaddingRight(), x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only when the row already has a child, so a child wider than the limit still
            // gets a row of its own. With a limit of 300, no padding and three 120-wide children,
            // x goes 0, 128, 256, and 256 + 120 > 300 moves the third child to a new row.
            if (x > getPaddingLeft() && x + w + right > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            x += w + space;
            // used is the widest row's right edge plus the right padding; in that example it is
            // 248.
            used = Math.max(used, x - space + right);
            rowHeight = Math.max(rowHeight, h);
        }
        setMeasuredDimension(resolveSize(used, widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right padding is already taken off maxWidth, so this test matches the one in onMeasure.
        int maxWidth = r - l - getPaddingRight(), x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
