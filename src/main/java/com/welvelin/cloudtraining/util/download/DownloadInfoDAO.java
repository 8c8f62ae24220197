/*
 * Reads and saves the download_info row for a gpfsid. Each call opens its own DBHelper database
 * and closes it in finally, so nothing stays open between calls. Failures are printed and
 * swallowed: reads then return null and writes are lost. The singleton keeps the context from the
 * first getInstance call for all later ones.
 */
package com.welvelin.cloudtraining.util.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 读写 download_info 表，每个 gpfsid 一行；每次调用各自打开并关闭数据库。
 */
public class DownloadInfoDAO {
	private static DownloadInfoDAO dao = null;
	private Context context;

	private DownloadInfoDAO(Context context) {
		this.context = context;
	}

	public static synchronized DownloadInfoDAO getInstance(Context context) {
		if (dao == null) {
			dao = new DownloadInfoDAO(context);
		}
		return dao;
	}

	/**
	 * 没有记录、gpfsid 为空或出错时返回 null。
	 */
	public DownloadInfo getDownloadInfoByGpid(String gpfsid) {
		if (TextUtils.isEmpty(gpfsid)) {
			return null;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		DownloadInfo info = null;
		try {
			// Each call builds a fresh helper, so calls on different threads each open their own
			// connection to the same file.
			db = new DBHelper(context).getReadableDatabase();
			cursor = db.rawQuery("select task_id, url, download_length, is_success from download_info where gpfsid=?",
					new String[] { gpfsid });
			// If duplicate rows exist, only the first one is read.
			if (cursor.moveToFirst()) {
				info = new DownloadInfo();
				info.setGpfsid(gpfsid);
				info.setTaskId(cursor.getInt(0));
				info.setUrl(cursor.getString(1));
				info.setDownloadLength(cursor.getLong(2));
				info.setDownloadSuccess(cursor.getInt(3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return info;
	}

	/**
	 * 同一 gpfsid 已有记录时更新，否则插入。
	 */
	public void insertDownloadInfo(DownloadInfo info) {
		if (info == null || TextUtils.isEmpty(info.getGpfsid())) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = new DBHelper(context).getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("task_id", info.getTaskId());
			values.put("url", info.getUrl());
			values.put("download_length", info.getDownloadLength());
			values.put("is_success", info.isDownloadSuccess());
			String[] args = new String[] { info.getGpfsid() };
			// update returns the number of changed rows. 0 means there is no row for this gpfsid
			// yet, so the row is inserted instead.
			if (db.update("download_info", values, "gpfsid=?", args) == 0) {
				// gpfsid is only needed on insert, because on update the where clause already
				// selects that row.
				values.put("gpfsid", info.getGpfsid());
				db.insert("download_info", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
