/*
 * Builds a dialog with the given layout and theme, then sizes and places its window, so subclasses
 * get a ready window straight from the constructor.
 */
package com.welvelin.cloudtraining.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.welvelin.cloudtraining.R;

/**
 * 项目里对话框的基类：显示给定布局，窗口取给定的高、宽（可用-1、-2）和位置。
 */
public class CloudTrainingDialog extends Dialog {

    public CloudTrainingDialog(Context context, int height, int width, int layout, int gravity, boolean cancelable) {
        // The short form always uses R.style.dialog as the theme.
        this(context, height, width, layout, R.style.dialog, gravity, cancelable);
    }

    /**
     * @param style 对话框主题，0为默认主题
     */
    public CloudTrainingDialog(Context context, int height, int width, int layout, int style, int gravity, boolean cancelable) {
        super(context, style);
        setContentView(layout);
        setCancelable(cancelable);
        Window window = getWindow();
        window.setGravity(gravity);
        // Height comes before width in the parameters. The edited attributes only take effect once
        // they are written back with setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        params.width = width;
        window.setAttributes(params);
    }
}
