/*
 * A CheckBox that adds nothing but the inflation constructor, so layouts can refer to it by this
 * name.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 表单里用的CheckBox（报名需要发票、笔记是否公开）。现在的平台已在按钮图和文字之间自动留出宽度，
 * 不需要再做兼容处理，所以它就是一个普通的CheckBox。
 */
public class CheckBoxCompatible extends CheckBox {

    public CheckBoxCompatible(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
