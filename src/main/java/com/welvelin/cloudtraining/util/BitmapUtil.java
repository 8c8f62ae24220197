/*
 * Decodes local images at a reduced size in two steps: getOptions reads only the dimensions into
 * an Options object, then getLocalBitmap takes that same object, picks inSampleSize from a pixel
 * limit through computeSampleSize and decodes the pixels. The Options object carries the state
 * between the calls, so the size overload needs one filled by getOptions. With outWidth or
 * outHeight at 0 or below, it falls back to a sample size of 1. getTmpFilePath separately names
 * numbered temporary files in the cache.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 本地图片按尺寸采样解码。
 */
public class BitmapUtil {

	/**
	 * 只读取图片宽高（outWidth/outHeight），不解码像素；返回的 options 仍是 inJustDecodeBounds。
	 */
	public static BitmapFactory.Options getOptions(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight. For an unreadable file they stay at 0 or below, which computeSampleSize turns
		// into 1.
		BitmapFactory.decodeFile(path, opt);
		return opt;
	}

	/**
	 * 按原尺寸解码（inSampleSize 沿用 options 中的值）。
	 */
	public static Bitmap getLocalBitmap(String path, BitmapFactory.Options opt) throws FileNotFoundException {
		// Cleared here because the object usually comes from getOptions with the flag still true,
		// and then decodeStream would return no pixels.
		opt.inJustDecodeBounds = false;
		FileInputStream in = new FileInputStream(path);
		try {
			// Returns null when the stream does not hold a decodable image.
			return BitmapFactory.decodeStream(in, null, opt);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解码成像素数不超过 width * height 的图片；宽或高不大于 0 时不缩小。
	 */
	public static Bitmap getLocalBitmap(String path, BitmapFactory.Options opt, int width, int height)
			throws FileNotFoundException {
		opt.inSampleSize = (width > 0 && height > 0) ? computeSampleSize(opt, -1, width * height) : 1;
		return getLocalBitmap(path, opt);
	}

	/**
	 * 计算 inSampleSize。minSideLength 为短边下限、maxNumOfPixels 为像素上限，传 -1 表示不限制。
	 * 结果不大于 8 时取 2 的幂，否则取 8 的倍数；例如 4000x3000 限 1080x1920 像素时为 4。
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		if (w <= 0 || h <= 0) {
			return 1;
		}
		// This is the smallest factor that brings the pixel count under the limit, because each
		// factor divides both sides and so divides the pixels by its square. For 4000x3000 with a
		// limit of 2,073,600, sqrt(12,000,000 / 2,073,600) ≈ 2.41, which rounds up to 3.
		int lowerBound = (maxNumOfPixels <= 0) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength <= 0) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int initial;
		// When the pixel limit needs more shrinking than the side limit allows, the pixel limit
		// wins.
		if (upperBound < lowerBound) {
			initial = lowerBound;
		} else if (maxNumOfPixels <= 0 && minSideLength <= 0) {
			initial = 1;
		} else if (minSideLength <= 0) {
			initial = lowerBound;
		} else {
			initial = upperBound;
		}
		int size;
		if (initial <= 8) {
			size = 1;
			// Rounds up to a power of two, so 3 becomes 4 and 5 becomes 8.
			while (size < initial) {
				size <<= 1;
			}
		} else {
			// Above 8, rounds up to a multiple of 8, so 10 becomes 16 and 17 becomes 24.
			size = (initial + 7) / 8 * 8;
		}
		return Math.max(size, 1);
	}

	/**
	 * 上传前压缩用的临时文件，按序号区分；没有可用缓存目录时返回 null。
	 */
	public static File getTmpFilePath(Context context, int index) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			return null;
		}
		// The same index always gives the same name, so a later call with that index overwrites
		// the earlier file.
		return new File(dir, "upload_tmp_" + index + ".jpg");
	}
}
