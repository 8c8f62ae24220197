/*
 * Creates download.db with two tables: download_file, read by DownloadFileDAO, and download_info,
 * read and written by DownloadInfoDAO.
 */
package com.welvelin.cloudtraining.util.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 小组文件下载用的数据库。download_file 的列顺序（_id, file_id, app_name, url, download_percent, status,
 * local_path）与 DownloadFileDAO 按位置读取的下标一致，不能调换。
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "download.db";
	private static final int VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists download_file(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"file_id VARCHAR(100)," +
				"app_name VARCHAR(255)," +
				"url VARCHAR(255)," +
				"download_percent INTEGER," +
				"status INTEGER," +
				"local_path VARCHAR(255))");
		// gpfsid has no unique constraint. DownloadInfoDAO keeps one row per id by trying an
		// update before it inserts.
		db.execSQL("create table if not exists download_info(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"gpfsid VARCHAR(100)," +
				"task_id INTEGER," +
				"url VARCHAR(255)," +
				"download_length INTEGER," +
				"is_success INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both statements use if not exists, so an upgrade keeps existing tables and rows as they
		// are and only adds missing tables.
		onCreate(db);
	}
}
