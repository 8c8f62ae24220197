/*
 * Keeps download records in the SQLite table download_file, one row per file holding file id,
 * name, url, progress, status and local path. Every method opens its own database through
 * getConnection and closes it in a finally block, so no connection is shared between calls.
 * insertDownloadFile keys rows by url, while updateDownloadFile and delByUpid match by file id.
 * Reads map columns by position, so they depend on the table's column order.
 */
package com.welvelin.cloudtraining.util.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvelin.cloudtraining.bean.FileShareList;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileDAO {
	private Context context;
	/**
	 * Shared instance from getInstance; it keeps the context passed on the first call.
	 */
	private static DownloadFileDAO dao = null;
	private static final String TAG = "DownloadFileDAO";

	public DownloadFileDAO(Context context) {
		this.context = context;
	}

	public static synchronized DownloadFileDAO getInstance(Context context) {
		if (dao == null) {
			dao = new DownloadFileDAO(context);
		}
		return dao;
	}

	/**
	 * A new DBHelper is built on every call; if opening fails, the error is printed and null is
	 * returned, and the callers' use of it then throws inside their own try blocks.
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = new DBHelper(context);
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * A null file is ignored. Calling this again for the same url updates the existing row instead
	 * of adding a second one.
	 */
	public void insertDownloadFile(FileShareList file) {
		if (file != null) {
			// 下载之前已经添加过
			FileShareList tempFile = getAppContentByUrl(file.getUrl());
			if (tempFile != null) {
				// The update matches on url, so the stored row is rewritten even when its id differs.
				SQLiteDatabase updateDb = getConnection();
				try {
					updateDb.execSQL("update download_file set file_id=?,app_name=?, url=?, download_percent=?, status=?,local_path=? where url=?",
							new Object[] { file.getUpfileid(), file.getFilename(), file.getUrl(), file.getProgress(),
									file.getStatus().getValue(), file.getFileLocaPath(), file.getUrl() });
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (updateDb != null) {
						updateDb.close();
					}
				}
				return;
			}

			SQLiteDatabase db = getConnection();
			String sql = "insert into download_file(file_id,app_name, url, download_percent, status, local_path) values (?,?,?,?,?,?)";
			Object[] objects;
			try {
				objects = new Object[] { file.getUpfileid(), file.getFilename(), file.getUrl(),
						file.getProgress(), file.getStatus().getValue(), file.getFileLocaPath() };
				db.execSQL(sql, objects);
			} catch (Exception e) {
				e.printStackTrace();
			}  finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Returns null for an empty url, when no row matches, or when the query fails.
	 */
	public FileShareList getAppContentByUrl(String appUrl) {
		if (TextUtils.isEmpty(appUrl)) {
			return null;
		}

		SQLiteDatabase db = getConnection();

		Cursor cursor = null;
		FileShareList file = null;
		
		String sql = "select * from download_file where url=?";
		try {
			cursor = db.rawQuery(sql, new String[] { appUrl });
			// Only the first match is used; unlike getAll, file id (column 1) and local path
			// (column 6) are not copied into the result.
			if (cursor.moveToNext()) {
				// Column indexes match getAll: app_name at 2, url at 3, download_percent at 4,
				// status at 5.
				file = new FileShareList(cursor.getString(2), cursor.getString(3), context);
				file.setProgress(cursor.getInt(4));
				file.setStatus(FileShareList.Status.getByValue(cursor.getInt(5)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return file;
	}

	/**
	 * Matches on file_id, so the file's id must be set; nothing is inserted when no row matches.
	 */
	public void updateDownloadFile(FileShareList file) {
		if (file != null) {
			SQLiteDatabase db = getConnection();
			String sql = "update download_file set file_id=?,app_name=?, url=?, download_percent=?, status=?,local_path=? where file_id=?";
			Object[] objects;
			try {
				Logger.e(TAG, "update download_file,file_id:" + file.getUpfileid() + ",app name:" + file.getFilename()
						+ ",url:" + file.getUrl() + ",percent" + file.getProgress() + ",status:" + file.getStatus().getValue());

				objects = new Object[] { file.getUpfileid(), file.getFilename(), file.getUrl(), file.getProgress(), file.getStatus().getValue(),file.getFileLocaPath(),
						file.getUpfileid() };

				db.execSQL(sql, objects);
			} catch (Exception e) {
				e.printStackTrace();
			}  finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Returns every row in cursor order; on failure it returns the rows read before the error,
	 * possibly an empty list.
	 */
	public List<FileShareList> getAll() {
		SQLiteDatabase db = getConnection();
		List<FileShareList> files = new ArrayList<FileShareList>();
		String sql = "select * from download_file";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				FileShareList file = new FileShareList(cursor.getString(2), cursor.getString(3), context);
				file.setUpfileid(cursor.getString(1));
				file.setProgress(cursor.getInt(4));
				file.setStatus(FileShareList.Status.getByValue(cursor.getInt(5)));
				file.setFileLocaPath(cursor.getString(6));
				files.add(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return files;
	}

	/**
	 * Deletes all rows with this file id; an empty or null id is ignored without opening the
	 * database.
	 */
	public void delByUpid(String upfileId) {
		if(!TextUtils.isEmpty(upfileId)){
			SQLiteDatabase db = getConnection();
			String sql = "delete from download_file where file_id=?";
			Object[] objects = new Object[] { upfileId };
			try {
				db.execSQL(sql, objects);
			} catch (Exception e) {
				e.printStackTrace();
			}  finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

}
