/*
 * Converts dp to whole pixels using the screen density of the given context.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;

public class ScreenUtil {

	/**
	 * dp 转像素，四舍五入；例如密度 2.0 时 80dp 为 160px。
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
