/*
 * Creates and empties the app's local SQLite tables for an account's downloaded files, study
 * records, per-task download progress, playback positions and resource history. onCreate adds each
 * of the five tables only when tabbleIsExist finds no table of that name in sqlite_master. A
 * database that already holds some of them keeps those as they are. onUpgrade keeps the schema and
 * only deletes rows. Both run while SQLiteOpenHelper opens the database, and both pass their own
 * db handle to tabbleIsExist.
 */
package com.welvelin.cloudtraining.util.localdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的创建
 */
public class LocalDataDBHelper extends SQLiteOpenHelper {


    /**
     * The factory argument is ignored and null is passed on, so the default cursor factory is
     * used. The name selects the database file, and the version decides whether onCreate or
     * onUpgrade runs.
     */
    public LocalDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!tabbleIsExist(db, "local_file")) {// 请注意表全部改为小写
            // The _id columns use AUTOINCREMENT, so SQLite never reuses the id of a deleted row,
            // including after onUpgrade empties a table.
            String sql = "create table local_file(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "accnoId VARCHAR(100)," +
                    "url VARCHAR(255)," +
                    "state INTEGER," +
                    "totalSize INTEGER," +
                    "cuwidapp VARCHAR(100)," +
                    "locaPath VARCHAR(255)," +
                    "fileIcon VARCHAR(255)," +
                    "fileName VARCHAR(255)," +
                    "fileOriginate VARCHAR(20)," +
                    "courseId VARCHAR(100)," +
                    "cswno VARCHAR(100)," +
                    "fileSuffix VARCHAR(10)," +
                    "cuswareId VARCHAR(100)" +
                    ")";
            db.execSQL(sql);
        }
        if (!tabbleIsExist(db, "studyrecord")) {// 请注意表全部改为小写
            String sql = "create table studyrecord(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "accnoId VARCHAR(100)," +
                    "stdid VARCHAR(100)," +
                    "courseid VARCHAR(100)," +
                    " cswno VARCHAR(100)," +
                    "cuswareid VARCHAR(100)," +
                    "studylonger INTEGER," +
                    "studysomething VARCHAR(255)," +
                    "studyprocess VARCHAR(255)" +
                    ")";
            db.execSQL(sql);
        }
        if (!tabbleIsExist(db, "download_info")) {
            // There is no UNIQUE constraint on accnoId, cuwidapp and taskId, so whether a task has
            // one row or several depends on how rows are inserted.
            String sql = "create table download_info(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "accnoId VARCHAR(100)," +
                    "cuwidapp VARCHAR(100)," +
                    "taskId INTEGER," +
                    " download_length INTEGER," +
                    "is_success INTEGER" +
                    ")";
            db.execSQL(sql);
        }
        if (!tabbleIsExist(db, "course_play_data")) {// 请注意表全部改为小写
            String sql = "create table course_play_data(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "accnoId VARCHAR(100)," +
                    "courseid VARCHAR(100)," +
                    "cswno VARCHAR(100)," +
                    "cuswareid VARCHAR(100)," +
                    "position VARCHAR(255)," +
                    "date VARCHAR(100)" +
                    ")";
            db.execSQL(sql);
        }
        if (!tabbleIsExist(db, "resource_history_record")) {// 请注意表全部改为小写
            // Every column here is declared VARCHAR, so SQLite's text affinity stores values bound
            // as numbers as text, and comparing or sorting them is textual.
            String sql = "create table resource_history_record(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "classify VARCHAR(100)," +
                    "classifyname VARCHAR(100)," +
                    "coverkey VARCHAR(100)," +
                    "coverpath VARCHAR(100)," +
                    "createtime VARCHAR(100)," +
                    "downnum VARCHAR(100)," +

                    "fileid VARCHAR(100)," +
                    "filekey VARCHAR(100)," +
                    "filelabel VARCHAR(100)," +
                    "filepath VARCHAR(100)," +
                    "filesize VARCHAR(100)," +
                    "filetitle VARCHAR(100)," +
                    "fileUrl VARCHAR(100)," +

                    "integral VARCHAR(100)," +
                    "note VARCHAR(100)," +
                    "reskind VARCHAR(100)," +
                    "resolution VARCHAR(100)," +
                    "score VARCHAR(100)," +
                    "state VARCHAR(100)," +
                    "suffix VARCHAR(100)," +
                    "uploader VARCHAR(100)," +
                    "videolength VARCHAR(100)," +
                    "insertTime VARCHAR(100)," +
                    "viewnum VARCHAR(100)" +
                    ")";
            db.execSQL(sql);
        }
    }

    /**
     * 更新表
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table that exists is emptied; a table that an older version lacked is skipped here
        // and created by LocalDataManageDB.init. resource_history_record is not touched here.
        if (tabbleIsExist(db, "local_file")) {
            // A DELETE without WHERE removes every row but keeps the table and its sqlite_sequence
            // entry, so new _id values continue after the old highest one.
            String sql = "delete from local_file";//清空整个表
            db.execSQL(sql);
        }
        if (tabbleIsExist(db, "download_info")) {
            String sql = "delete from download_info";//清空整个表
            db.execSQL(sql);
        }
        if (tabbleIsExist(db, "studyrecord")) {
            String sql = "delete from studyrecord";//清空整个表
            db.execSQL(sql);
        }
        if (tabbleIsExist(db, "course_play_data")) {
            String sql = "delete from course_play_data";//清空整个表
            db.execSQL(sql);
        }
    }

    /**
     * 判断tableName：表是否存在
     *
     * @param db
     * @param tableName
     * @return boolean 判断结果
     */
    public boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
        // Starts as false, so a cursor with no row or any failure below reports the table as
        // absent.
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Asks the database being created or upgraded, which the helper can't open again
            // while it does so; the check is made against sqlite_master by exact,
            // whitespace-trimmed table name.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // count(*) always yields one row, 1 when a table of that name exists and 0 otherwise;
            // the = comparison is case-sensitive, so the name must match the stored case exactly.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

}
