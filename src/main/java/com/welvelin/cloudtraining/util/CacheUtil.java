/*
 * Maps URLs and group ids to files in subfolders of the app cache (img, group_head, file), naming
 * each file by getMD5 of the key so the same key always lands on the same path. getCacheDir
 * creates a subfolder on demand. Every path getter returns null for an empty key or when no folder
 * can be made. downloadFile fills the file folder over HTTP, and getFileSizes totals any file or
 * folder for FileSizeUtil to format.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvelin.cloudtraining.util.pay.Rsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片和文件的本地缓存，放在外部缓存目录（没有时用内部缓存目录）下，文件名为地址的 MD5。
 */
public class CacheUtil {

	/**
	 * Returns null when neither cache root is available or the subfolder cannot be created, so
	 * callers must check the result before building a File.
	 */
	private static File getCacheDir(Context context, String child) {
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		if (root == null) {
			return null;
		}
		File dir = new File(root, child);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	public static File getLocalCacheFile(Context context, String url) {
		File dir = TextUtils.isEmpty(url) ? null : getCacheDir(context, "img");
		return dir == null ? null : new File(dir, Rsa.getMD5(url));
	}

	public static File getLocalCacheTmpFile(Context context, String url) {
		File dir = TextUtils.isEmpty(url) ? null : getCacheDir(context, "img");
		// Uses the same folder and name as getLocalCacheFile, so the two paths differ only by the
		// .tmp suffix.
		return dir == null ? null : new File(dir, Rsa.getMD5(url) + ".tmp");
	}

	public static File getLocalGroupHeadFile(Context context, String groupId) {
		File dir = TextUtils.isEmpty(groupId) ? null : getCacheDir(context, "group_head");
		return dir == null ? null : new File(dir, Rsa.getMD5(groupId));
	}

	/**
	 * 文件的字节数，目录为其下所有文件之和，不存在时为 0。
	 */
	public static long getFileSizes(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for an unreadable folder, and such a folder counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSizes(child);
			}
		}
		return size;
	}

	/**
	 * 下载到缓存目录并返回该文件，已缓存过的直接返回。先写临时文件，完整后再改名；
	 * 失败时最多尝试 tryTimes 次，仍失败返回 null。
	 */
	public static File downloadFile(Context context, String url, int tryTimes) {
		File dir = TextUtils.isEmpty(url) ? null : getCacheDir(context, "file");
		if (dir == null) {
			return null;
		}
		File file = new File(dir, Rsa.getMD5(url));
		// Any non-empty file counts as finished, because this method only creates it by renaming a
		// complete temporary file.
		if (file.exists() && file.length() > 0) {
			return file;
		}
		File tmp = new File(dir, file.getName() + ".tmp");
		// A tryTimes of 0 or less still makes one attempt. Each attempt does blocking network I/O,
		// so call this method from a background thread.
		for (int i = 0; i < Math.max(tryTimes, 1); i++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					// continue still runs the finally block, so the connection is closed before
					// the next attempt.
					continue;
				}
				InputStream in = conn.getInputStream();
				// Opening the stream truncates tmp, so leftover data from a failed attempt is
				// overwritten.
				FileOutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
				// An empty body or a failed rename falls through to the next attempt.
				if (tmp.length() > 0 && tmp.renameTo(file)) {
					return file;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// Reached only after every attempt has failed, and removes any partial data.
		tmp.delete();
		return null;
	}
}
