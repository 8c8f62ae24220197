/*
 * Plain holder of one menu button's settings; SwipeMenuLayout reads the fields directly when it
 * builds the button.
 */
package com.welvelin.cloudtraining.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, width in pixels, title, title size (sp) and
 * color.
 */
public class SwipeMenuItem {

    Drawable background;
    /**
     * Pixels. The menu's slide distance is the sum of these widths, so an item left at 0 adds
     * nothing to it.
     */
    int width;
    String title;
    /**
     * Applied with COMPLEX_UNIT_SP, so the default is 16sp.
     */
    int titleSize = 16;
    int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
