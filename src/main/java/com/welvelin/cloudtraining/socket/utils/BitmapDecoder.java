/*
 * A subclass supplies the bitmap source through decodeBitmapWithOption. decodeBitmap calls it
 * twice with the same options object: first a bounds-only pass, then a real decode at the chosen
 * sample size.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 两遍解码：先只读宽高，再按最大宽高求 2 的幂采样率解码。数据来源由子类的 decodeBitmapWithOption 决定。
 */
public abstract class BitmapDecoder {

	/**
	 * Must apply the options it is given; in the bounds pass it returns no bitmap and fills
	 * outWidth and outHeight.
	 */
	public abstract Bitmap decodeBitmapWithOption(BitmapFactory.Options options);

	/**
	 * 结果宽不超过 maxWidth、高不超过 maxHeight（不大于 0 的一边不限制），例如 2000x1000 限 500x500 时采样率为 4。
	 */
	public Bitmap decodeBitmap(int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeBitmapWithOption(options);
		// No size read means the source could not be decoded, so it gives up before the real pass.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while ((maxWidth > 0 && options.outWidth / sampleSize > maxWidth)
				|| (maxHeight > 0 && options.outHeight / sampleSize > maxHeight)) {
			// Doubling keeps the rate a power of two, which BitmapFactory uses exactly. For
			// example, 3000 wide with a max of 1000 goes 1, 2, 4 and stops at 4, giving 750.
			sampleSize *= 2;
		}
		// Without this reset the second call would again return only the sizes.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return decodeBitmapWithOption(options);
	}
}
