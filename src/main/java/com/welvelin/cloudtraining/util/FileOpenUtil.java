/*
 * Hands a local file to another app through an ACTION_VIEW intent. The file becomes a FileProvider
 * content Uri where possible, and the MIME type comes from a suffix. openFiles takes the suffix
 * from the path and delegates to openFilesByFileSuffix. A missing file or a missing viewer ends in
 * a Toast rather than an exception. isSupport tells whether a course type is in the openable list.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 用系统中其他应用打开本地文件。下载的课件文件名不带真实后缀，所以按调用方给的后缀定类型。
 */
public class FileOpenUtil {

	/**
	 * 可以下载到本地再打开的课件类型/后缀。
	 */
	private static final List<String> SUPPORT_TYPES = Arrays.asList("video", "mp4", "doucment", "document",
			"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "image");

	public static boolean isSupport(String type) {
		// Compared in lower case, so PDF and pdf both match.
		return !TextUtils.isEmpty(type) && SUPPORT_TYPES.contains(type.toLowerCase(Locale.US));
	}

	/**
	 * 按文件名的扩展名打开。
	 */
	public static void openFiles(Context context, String path) {
		String suffix = null;
		if (path != null) {
			int dot = path.lastIndexOf('.');
			// A dot before the last slash belongs to a folder name, so /data/a.b/file gets no
			// suffix, while /data/file.pdf gets pdf.
			if (dot >= 0 && dot > path.lastIndexOf('/')) {
				suffix = path.substring(dot + 1);
			}
		}
		openFilesByFileSuffix(context, path, suffix);
	}

	public static void openFilesByFileSuffix(Context context, String path, String suffix) {
		File file = TextUtils.isEmpty(path) ? null : new File(path);
		if (file == null || !file.isFile()) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-Activity context start the viewer, and the read grant lets the
		// viewer open the content Uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(getUri(context, file), getMimeType(suffix));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}

	private static Uri getUri(Context context, File file) {
		try {
			// The authority is the package name plus .fileprovider, and it must match the provider
			// declared for the app.
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		} catch (Exception e) {
			// 没有声明 provider 或文件不在其共享目录下
			return Uri.fromFile(file);
		}
	}

	private static String getMimeType(String suffix) {
		if (TextUtils.isEmpty(suffix)) {
			return "*/*";
		}
		String s = suffix.toLowerCase(Locale.US);
		// video and image are course types rather than extensions, so each maps to a wildcard type
		// of its family.
		if ("video".equals(s)) {
			return "video/*";
		} else if ("image".equals(s)) {
			return "image/*";
		}
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s);
		return mime == null ? "*/*" : mime;
	}
}
