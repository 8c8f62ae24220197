/*
 * Resolves the app's download folder under external storage, creating it with mkdirs so missing
 * parent folders are made too; callers must treat an empty result as meaning there is no usable
 * folder.
 */
package com.welvelin.cloudtraining.util.download;

import android.os.Environment;

import java.io.File;

public class DownloadUtils {

	/**
	 * 外部存储上的下载目录，不存在时创建；没有挂载外部存储或无法创建时返回空串。
	 */
	public static String getDownloadPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "lychina/download");
		if (!dir.exists() && !dir.mkdirs()) {
			return "";
		}
		return dir.getAbsolutePath();
	}
}
