/*
 * Reads a whole file into memory and returns it as single-line Base64 text, or null when there is
 * nothing to read.
 */
package com.welvelin.cloudtraining.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class Base64Utils {

	/**
	 * 把文件内容编码为不换行的 Base64 文本；路径为空、文件不存在或为空文件时返回 null。
	 */
	public static String encodeFile(String path) throws Exception {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile() || file.length() == 0) {
			return null;
		}
		FileInputStream in = new FileInputStream(file);
		// Sized to the file length up front so the buffer does not have to grow while reading.
		ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Closed in finally so a read error still releases the file; the error itself
			// propagates to the caller.
			in.close();
		}
		// NO_WRAP leaves out line breaks, so the result is one unbroken line.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
