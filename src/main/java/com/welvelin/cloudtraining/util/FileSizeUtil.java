/*
 * Formats the byte total from CacheUtil.getFileSizes in steps of 1024 up to GB, with two decimals
 * for every unit above bytes.
 */
package com.welvelin.cloudtraining.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 计算文件或目录大小并转成带单位的文字。
 */
public class FileSizeUtil {
	private static FileSizeUtil instance;

	public static synchronized FileSizeUtil getInstance() {
		if (instance == null) {
			instance = new FileSizeUtil();
		}
		return instance;
	}

	/**
	 * 例如 1536 字节为 "1.50KB"，0 或不存在为 "0B"。
	 */
	public String getFileSize(File file) {
		return formatSize(CacheUtil.getFileSizes(file));
	}

	private String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size <= 0) {
			return "0B";
		} else if (size < 1024) {
			// Below 1 KB the count prints as a whole number, for example 900B. At the other end,
			// 1,572,864 bytes prints as 1.50MB.
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
