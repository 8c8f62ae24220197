/*
 * Stores per-account local data in one SQLite database named local_data_db: download progress
 * (download_info), downloaded courseware (local_file), accumulated study time (studyrecord),
 * playback positions stamped with the day they were saved (course_play_data), and a browsing
 * history capped at 20 resources (resource_history_record). Callers get the single instance from
 * getInstance and must call init with a Context first, because every method reaches the database
 * through the helper that init creates. Most methods open a handle from the helper, run one query
 * or write, and close the handle before returning. Several writes first run a lookup on the row's
 * match columns and then update an existing row or insert a new one. Exceptions are swallowed or
 * only logged, so a failure shows up as a null, empty, 0 or -1 result, or as a write that did not
 * happen.
 */
package com.welvelin.cloudtraining.util.localdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.modle.StudyRecordModle;
import com.welvelin.cloudtraining.util.DateUtil;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalDataManageDB
{

    /**
     * Log tag used by the course_play_data methods when they log row counts, positions and errors.
     */
    private static final String TAG = "LocalDataManageDB";

    /**
     * Shared instance, created lazily on the first getInstance call and reused after that.
     */
    private static LocalDataManageDB localDataManageDB = null;

    /**
     * Set only by init; until then it is null, and any method that touches it throws a
     * NullPointerException.
     */
    private LocalDataDBHelper localDataDBHelper;

    /**
     * Schema version handed to the helper together with the database name.
     */
    private static final int VERSION = 2;

    /**
     * File name of the SQLite database that the helper opens.
     */
    public static final String DATABASENAME = "local_data_db";

    /**
     * Builds the instance on the first call and returns the same object afterwards; the object has
     * no helper until init is called on it.
     */
    public static LocalDataManageDB getInstance()
    {
        if (localDataManageDB == null)
        {
            localDataManageDB = new LocalDataManageDB();
        }

        return localDataManageDB;
    }

    public void init(Context context)
    {
        // A new helper is created on every init call, replacing the earlier one, so later calls
        // use the Context passed most recently.
        localDataDBHelper = new LocalDataDBHelper(context, DATABASENAME, null, VERSION);
        // onCreate is called directly on an opened database, so whatever it sets up runs on every
        // init and not only when the database file is new.
        localDataDBHelper.onCreate(localDataDBHelper.getReadableDatabase());
    }

    /**
     * 向download_info表中插入
     * 
     * @param localDataDownloadInfo
     * @param accnoId
     */
    public void insertDownloadInfo(LocalDataDownloadInfo localDataDownloadInfo, String accnoId)
    {
        if (null != localDataDownloadInfo)
        {
            // Upsert keyed by cuwidapp, taskId and accnoId. The lookup returns null for an empty
            // cuwidapp, so such input always takes the insert branch.
            if (null != getDownloadInfoByCuwidappAndTaskId(localDataDownloadInfo.getCuwidapp()
                    , localDataDownloadInfo.getTaskId(), accnoId))
            {
                // 存在
                updateDownloadInfo(localDataDownloadInfo, accnoId);
            }
            else
            {
                // 不存在
                SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
                try
                {
                    // accnoId is stored with the row so that the per-account queries and deletes
                    // can match it later.
                    ContentValues cValue = new ContentValues();
                    cValue.put("accnoId", accnoId);
                    cValue.put("taskId", localDataDownloadInfo.getTaskId());
                    cValue.put("download_length", localDataDownloadInfo.getDownloadLength());
                    cValue.put("is_success", localDataDownloadInfo.getDownloadSuccess());
                    cValue.put("cuwidapp", localDataDownloadInfo.getCuwidapp());
                    db.insert("download_info", null, cValue);
                }
                catch (Exception e)
                {
                }
                finally
                {
                    if (null != db)
                    {
                        db.close();
                    }
                }
            }
        }

    }

    /**
     * 根据cuwidapp查询download_info表中信息
     * 
     * @param cuwidapp
     * @param accnoId
     */
    public List<LocalDataDownloadInfo> getDownloadInfosByCuwidapp(String cuwidapp, String accnoId)
    {
        // Returns null, not an empty list, when cuwidapp is empty. When no row matches or the
        // query throws, it returns an empty list, or the rows read before the failure.
        List<LocalDataDownloadInfo> listLocalDataDownloadInfos = null;
        if (TextUtils.isEmpty(cuwidapp))
        {
            return listLocalDataDownloadInfos;
        }
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        listLocalDataDownloadInfos = new ArrayList<LocalDataDownloadInfo>();
        Cursor cursor = null;
        try
        {

            String sql = "select * from download_info where cuwidapp=? and accnoId=?";
            cursor = db.rawQuery(sql, new String[]{cuwidapp, accnoId});
            // The count check makes sure moveToFirst lands on a real row before the do-while reads
            // columns. An empty result skips the loop and leaves the list empty.
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    int taskId = cursor.getInt(cursor.getColumnIndex("taskId"));
                    int download_length = cursor.getInt(cursor.getColumnIndex("download_length"));
                    int is_success = cursor.getInt(cursor.getColumnIndex("is_success"));
                    String tempCuwidapp = cursor.getString(cursor.getColumnIndex("cuwidapp"));
                    // accnoId is not copied into the returned objects; callers already know it
                    // from their own argument.
                    LocalDataDownloadInfo localDataDownloadInfo = new LocalDataDownloadInfo();
                    localDataDownloadInfo.setTaskId(taskId);
                    localDataDownloadInfo.setDownloadLength(download_length);
                    localDataDownloadInfo.setDownloadSuccess(is_success);
                    localDataDownloadInfo.setCuwidapp(tempCuwidapp);
                    listLocalDataDownloadInfos.add(localDataDownloadInfo);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return listLocalDataDownloadInfos;
    }

    /**
     * 根据cuwidapp和taskId查询download_info表中信息
     * 
     * @param cuwidapp
     * @param taskId
     * @param accnoId
     */
    public LocalDataDownloadInfo getDownloadInfoByCuwidappAndTaskId(String cuwidapp, int taskId,
            String accnoId)
    {
        // Returns the first matching row only, or null when cuwidapp is empty, nothing matches, or
        // the query throws. insertDownloadInfo uses the null result to choose insert over update.
        LocalDataDownloadInfo localDataDownloadInfo = null;
        if (TextUtils.isEmpty(cuwidapp))
        {
            return localDataDownloadInfo;
        }
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();

        Cursor cursor = null;
        try
        {

            String sql = "select * from download_info where cuwidapp=? and taskId=? and accnoId=?";
            // rawQuery binds only string arguments, so the int taskId is converted. For example, 7
            // becomes "7", which matches the stored integer under SQLite's column affinity.
            cursor = db.rawQuery(sql, new String[]{cuwidapp, String.valueOf(taskId), accnoId});
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int temptaskId = cursor.getInt(cursor.getColumnIndex("taskId"));
                int download_length = cursor.getInt(cursor.getColumnIndex("download_length"));
                int is_success = cursor.getInt(cursor.getColumnIndex("is_success"));
                String tempCuwidapp = cursor.getString(cursor.getColumnIndex("cuwidapp"));
                localDataDownloadInfo = new LocalDataDownloadInfo();
                localDataDownloadInfo.setTaskId(temptaskId);
                localDataDownloadInfo.setDownloadLength(download_length);
                localDataDownloadInfo.setDownloadSuccess(is_success);
                localDataDownloadInfo.setCuwidapp(tempCuwidapp);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return localDataDownloadInfo;
    }

    /**
     * Changes only download_length and is_success. The task identity columns stay as they are, and
     * when no row matches, nothing is written.
     */
    public void updateDownloadInfo(LocalDataDownloadInfo localDataDownloadInfo, String accnoId)
    {
        if (null != localDataDownloadInfo)
        {
            SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
            try
            {
                ContentValues cValue = new ContentValues();
                cValue.put("download_length", localDataDownloadInfo.getDownloadLength());
                cValue.put("is_success", localDataDownloadInfo.getDownloadSuccess());
                // Rows are matched by cuwidapp, taskId and account, so only the row of this task
                // receives the new download_length and is_success.
                String whereClause = "cuwidapp=? and taskId=? and accnoId=?";
                String[] whereArgs = {String.valueOf(localDataDownloadInfo.getCuwidapp()),
                        String.valueOf(localDataDownloadInfo.getTaskId()), accnoId};
                db.update("download_info", cValue, whereClause, whereArgs);
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (null != db)
                {
                    db.close();
                }
            }
        }
    }

    /**
     * Removes every task row of one cuwidapp for the account, whatever its progress or success
     * flag.
     */
    public void delDownloadInfoByCuwidapp(String cuwidapp, String accnoId)
    {
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            String sql = "delete from download_info where cuwidapp =? and accnoId=?";
            db.execSQL(sql, new Object[]{cuwidapp, accnoId});
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }

    }

    /**
     * Removes only rows whose is_success equals 1, so rows with any other flag value stay for the
     * account.
     */
    public void delDownloadInfoWithLoaded(String accnoId)
    {
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            String sql = "delete from download_info where is_success =1 and accnoId=?";
            db.execSQL(sql, new Object[]{accnoId});
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }

    }

    /**
     * 
     * @param downLoadManageFileModle
     * @param accnoId
     */
    public void updateLocalFile(DownLoadManageFileModle downLoadManageFileModle, String accnoId)
    {
        // Updates state, the locaPath column, totalSize, url and fileSuffix on every local_file
        // row with this cuwidapp and account. courseId, names and icon keep the values from
        // insertLocalFile. A null model skips the write.
        if (null != downLoadManageFileModle)
        {
            SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
            try
            {
                ContentValues cValue = new ContentValues();
                cValue.put("state", downLoadManageFileModle.getState());
                cValue.put("locaPath", downLoadManageFileModle.getLocalPath());
                cValue.put("totalSize", downLoadManageFileModle.getTotalSize());
                cValue.put("url", downLoadManageFileModle.getUrl());
                cValue.put("fileSuffix", downLoadManageFileModle.getFileSuffix());
                String whereClause = "cuwidapp=? and accnoId=?";
                String[] whereArgs = {String.valueOf(downLoadManageFileModle.getCuwidapp()), accnoId};
                db.update("local_file", cValue, whereClause, whereArgs);
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (null != db)
                {
                    db.close();
                }
            }

        }
    }

    /**
     * 将对应的课件信息插入local_file表中
     * 
     * @param downLoadManageFileModle
     * @param accnoId
     */
    public void insertLocalFile(DownLoadManageFileModle downLoadManageFileModle, String accnoId)
    {
        // Inserts without looking for an existing row. Calling it twice for one cuwidapp and
        // account stores two rows, and getLocalPath then reports the path of the later one in
        // cursor order. A null model throws inside the try, so nothing is inserted.
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            ContentValues cValue = new ContentValues();
            cValue.put("accnoId", accnoId);
            cValue.put("url", downLoadManageFileModle.getUrl());
            cValue.put("state", downLoadManageFileModle.getState());
            cValue.put("cuwidapp", downLoadManageFileModle.getCuwidapp());
            // The column is spelled locaPath. Every reader and updater in this class uses that
            // spelling, so a rename must change all of them together.
            cValue.put("locaPath", downLoadManageFileModle.getLocalPath());
            cValue.put("courseId", downLoadManageFileModle.getCourseID());
            cValue.put("totalSize", downLoadManageFileModle.getTotalSize());
            cValue.put("cswno", downLoadManageFileModle.getCswno());
            cValue.put("cuswareId", downLoadManageFileModle.getCoursewareID());
            cValue.put("fileIcon", downLoadManageFileModle.getFileIcon());
            cValue.put("fileName", downLoadManageFileModle.getFileName());
            cValue.put("fileOriginate", downLoadManageFileModle.getFileOriginate());
            cValue.put("fileSuffix", downLoadManageFileModle.getFileSuffix());
            db.insert("local_file", null, cValue);
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * 根据cuwidapp删除本地保存的课件
     * 
     * @param downLoaddManageFileModle
     * @param accnoId
     */
    public void deleLocalFile(DownLoadManageFileModle downLoaddManageFileModle, String accnoId)
    {
        // Deletes every local_file row whose cuwidapp matches the model's for this account. A null
        // model throws inside the try, and nothing is deleted.
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            db.delete("local_file", "cuwidapp=? and accnoId=?",
                    new String[]{downLoaddManageFileModle.getCuwidapp(), accnoId});
            db.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * Same delete as deleLocalFile, but it takes the cuwidapp directly instead of reading it from
     * a model.
     */
    public void deleLocalFileByCuwidapp(String cuwidapp, String accnoId)
    {
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            db.delete("local_file", "cuwidapp=? and accnoId=?", new String[]{
                    cuwidapp, accnoId});
            db.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * 查询当前cuwidapp的相对应的本地路径
     * 
     * @param cuwidapp
     * @param accnoId
     */
    public String getLocalPath(String cuwidapp, String accnoId)
    {
        // Returns null when no row matches or the query throws before any row is read.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        String locaPath = null;
        try
        {
            String sql = "select * from local_file where cuwidapp=? and accnoId=?";
            Cursor cursor = db.rawQuery(sql, new String[]{cuwidapp, accnoId});
            if (cursor.getCount() <= 0)
            {
                return null;
            }
            cursor.moveToFirst();
            // Each pass overwrites locaPath, so with several matching rows the result is the path
            // of the last row the cursor returns.
            do
            {
                locaPath = cursor.getString(cursor.getColumnIndex("locaPath"));
            } while (cursor.moveToNext());

        }
        catch (Exception e)
        {
        }
        db.close();
        return locaPath;

    }

    /**
     * 加载离线课
     * 
     * @param accnoId
     */
    public List<DownLoadManageFileModle> getLocalFiles(String accnoId)
    {
        // A null accnoId skips the query and returns an empty list. Otherwise every local_file row
        // of that account is mapped field by field into a model.
        List<DownLoadManageFileModle> downLoaddManageFileModles = new ArrayList<DownLoadManageFileModle>();
        if (accnoId != null)
        {
            SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
            Cursor cursor = null;
            try
            {
                String sql = "select * from local_file where accnoId=?";
                cursor = db.rawQuery(sql, new String[] {accnoId});
                // The early return still runs the finally block, so the database and cursor are
                // closed on this path too.
                if (cursor.getCount() == 0)
                {
                    return downLoaddManageFileModles;
                }
                cursor.moveToFirst();
                do
                {
                    DownLoadManageFileModle downLoaddManageFileModle = new DownLoadManageFileModle();
                    downLoaddManageFileModle.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    downLoaddManageFileModle.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    downLoaddManageFileModle.setCuwidapp(cursor.getString(cursor.getColumnIndex("cuwidapp")));
                    downLoaddManageFileModle.setLocalPath(cursor.getString(cursor.getColumnIndex("locaPath")));
                    downLoaddManageFileModle.setCourseID(cursor.getString(cursor.getColumnIndex("courseId")));
                    downLoaddManageFileModle.setTotalSize(cursor.getInt(cursor.getColumnIndex("totalSize")));
                    downLoaddManageFileModle.setCswno(cursor.getString(cursor.getColumnIndex("cswno")));
                    downLoaddManageFileModle.setCoursewareID(cursor.getString(cursor.getColumnIndex("cuswareId")));
                    downLoaddManageFileModle.setFileIcon(cursor.getString(cursor.getColumnIndex("fileIcon")));
                    downLoaddManageFileModle.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    downLoaddManageFileModle.setFileOriginate(cursor.getString(cursor.getColumnIndex("fileOriginate")));
                    downLoaddManageFileModle.setFileSuffix(cursor.getString(cursor.getColumnIndex("fileSuffix")));
                    downLoaddManageFileModles.add(downLoaddManageFileModle);

                } while (cursor.moveToNext());

            }
            catch (Exception e)
            {
                // On a failure the rows already added are returned, so the list can be partial
                // rather than empty.
                return downLoaddManageFileModles;
            }
            finally
            {
                if (null != db)
                {
                    db.close();
                }
                if (null != cursor)
                {
                    cursor.close();
                }
            }
        }
        return downLoaddManageFileModles;
    }

    /**
     * 向studyrecord表中插入
     * 
     * @param studyRecordModle
     */
    public void insertStudyRecord(StudyRecordModle studyRecordModle)
    {
        // The lookup closes the helper's shared database, so the handle for the write is taken
        // after it.
        StudyRecordModle oldStudyRecordModle = selectStudyRecord(studyRecordModle);// 已存在该记录,累加
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        // An existing record is not inserted again; updateStudyRecord adds the new studylonger to
        // the stored total.
        if (oldStudyRecordModle != null)
        {
            updateStudyRecord(studyRecordModle, oldStudyRecordModle);
        }
        else
        {// 不存在则插入
            try
            {
                // All descriptive fields are written only on the first insert. Later calls for the
                // same four keys change studylonger alone.
                ContentValues cValue = new ContentValues();
                cValue.put("accnoId", studyRecordModle.getAccnoId());
                cValue.put("stdid", studyRecordModle.getStdid());
                cValue.put("courseid", studyRecordModle.getCourseid());
                cValue.put("cswno", studyRecordModle.getCswno());
                cValue.put("cuswareid", studyRecordModle.getCuswareid());
                cValue.put("studylonger", studyRecordModle.getStudylonger());// 累计学习时长
                cValue.put("studysomething", studyRecordModle.getStudysomething());
                cValue.put("studyprocess", studyRecordModle.getStudyprocess());
                db.insert("studyrecord", null, cValue);
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (null != db)
                {
                    db.close();
                }
            }
        }
    }

    /**
     * 更新之前的记录，累加学习时长
     * 
     * @param studyRecordModle
     * @param oldStudyRecordModle
     */
    public void updateStudyRecord(StudyRecordModle studyRecordModle,
            StudyRecordModle oldStudyRecordModle)
    {
        // Adds the new duration to the stored one. For example, a stored 120 plus an incoming 30
        // is written as 150. A null oldStudyRecordModle throws inside the try, so nothing is
        // written.
        if (null != studyRecordModle)
        {
            SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
            try
            {
                ContentValues cValue = new ContentValues();
                cValue.put("studylonger", studyRecordModle.getStudylonger()
                        + oldStudyRecordModle.getStudylonger());
                // The match uses the same four columns as selectStudyRecord, so the row that was
                // read is the row that gets updated.
                String whereClause = "accnoId=? and courseid=? and cswno=? and cuswareid=?";
                String[] whereArgs = {studyRecordModle.getAccnoId(),
                        studyRecordModle.getCourseid(), studyRecordModle.getCswno(),
                        studyRecordModle.getCuswareid()};
                db.update("studyrecord", cValue, whereClause, whereArgs);
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (null != db)
                {
                    db.close();
                }
            }

        }
    }

    /**
     * 查询是否有该学习记录
     * 
     * @param studyRecordModle
     */
    private StudyRecordModle selectStudyRecord(StudyRecordModle studyRecordModle)
    {
        // Returns a model that carries only studylonger, with every other field unset, or null
        // when no row matches or the query throws. insertStudyRecord needs only the stored
        // duration.
        StudyRecordModle tempStudyRecordModle = null;
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            String sql = "select * from studyrecord where accnoId=? and courseid=? and cswno=? and cuswareid=? ";

            Cursor cursor = db.rawQuery(sql, new String[]
                    {studyRecordModle.getAccnoId(), studyRecordModle.getCourseid(),
                            studyRecordModle.getCswno(), studyRecordModle.getCuswareid()});
            // moveToFirst returns false on an empty result, which leaves the return value null.
            if (cursor.moveToFirst())
            {
                tempStudyRecordModle = new StudyRecordModle();
                tempStudyRecordModle.setStudylonger(cursor.getInt(cursor.getColumnIndex("studylonger")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
        return tempStudyRecordModle;
    }

    /**
     * 查询所有学习记录
     */
    public List<StudyRecordModle> getAllStudyRecord()
    {
        // Reads every study record in the table, for all accounts, because the query has no
        // accnoId filter. It returns an empty list when there are none or the query throws.
        List<StudyRecordModle> studyRecordModles = new ArrayList<StudyRecordModle>();
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            String sql = "select * from studyrecord";
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {

                    StudyRecordModle studyRecordModle = new StudyRecordModle();
                    studyRecordModle.setAccnoId(cursor.getString(cursor.getColumnIndex("accnoId")));
                    studyRecordModle.setStdid(cursor.getString(cursor.getColumnIndex("stdid")));
                    studyRecordModle.setCourseid(cursor.getString(cursor.getColumnIndex("courseid")));
                    studyRecordModle.setCswno(cursor.getString(cursor.getColumnIndex("cswno")));
                    studyRecordModle.setCuswareid(cursor.getString(cursor.getColumnIndex("cuswareid")));
                    studyRecordModle.setStudylonger(cursor.getInt(cursor.getColumnIndex("studylonger")));
                    studyRecordModle.setStudysomething(cursor.getString(cursor.getColumnIndex("studysomething")));
                    studyRecordModle.setStudyprocess(cursor.getString(cursor.getColumnIndex("studyprocess")));

                    studyRecordModles.add(studyRecordModle);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return studyRecordModles;

    }

    /**
     * 根据accnoId、courseId、cswno、cuswareid删除当前学习记录
     * 
     * @param studyRecordModle
     */
    public void deleStudyRecord(StudyRecordModle studyRecordModle)
    {
        // Deletes the study record matching the model's accnoId, courseid, cswno and cuswareid;
        // other fields of the model are ignored.
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            db.delete("studyrecord",
                    "accnoId=? and courseid=? and cswno=? and cuswareid=?", new String[]
                            {studyRecordModle.getAccnoId(), studyRecordModle.getCourseid(),
                                    studyRecordModle.getCswno(), studyRecordModle.getCuswareid()});
            db.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * 根据accnoId、courseId、cswno、cuswareid删除课件播放位置记录
     */
    public void deleCoursePlayData(String accnoId, String courseid, String cswno, String cuswareid)
    {
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            // num is the number of rows removed and is logged. It is 0 when no position was stored
            // for these keys.
            int num = db.delete("course_play_data",
                    "accnoId=? and courseid=? and cswno=? and cuswareid=?", new String[]
                            {accnoId, courseid, cswno, cuswareid});
            Log.e(TAG, "deleCoursePlayData:" + num);
            db.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    public void insertCoursePlayData(String accnoId, String courseid, String cswno,
            String cuswareid, int position)
    {

        // The save day is stored as text such as 2000-01-31 with every insert or update;
        // delBeOverdueCoursePlayDatas later measures a row's age from it.
        String date = DateUtil.getToday("yyyy-MM-dd");
        // getCoursePlayData returns -1 when no row exists, so any stored position, 0 included,
        // takes the update branch. Only a missing row goes to the insert branch.
        if (getCoursePlayData(accnoId, courseid, cswno, cuswareid) >= 0)
        {
            updateCoursePlayData(accnoId, courseid, cswno, cuswareid, position, date);
        }
        else
        {
            SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
            try
            {
                ContentValues cValue = new ContentValues();
                cValue.put("accnoId", accnoId);
                cValue.put("courseid", courseid);
                cValue.put("cswno", cswno);
                cValue.put("cuswareid", cuswareid);
                cValue.put("position", position);
                cValue.put("date", date);
                long num = db.insert("course_play_data", null, cValue);
                Logger.e(TAG, "insertCoursePlayData:" + num);
            }
            catch (Exception e)
            {
                Logger.e(TAG, "insertCoursePlayData:" + e.getMessage());
            }
            finally
            {
                if (null != db)
                {
                    db.close();
                }
            }
        }

    }

    /**
     * Overwrites both position and date, so saving a position also resets the row's age for the
     * expiry check.
     */
    public void updateCoursePlayData(String accnoId, String courseid, String cswno,
            String cuswareid, int position, String date)
    {

        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            ContentValues cValue = new ContentValues();
            cValue.put("position", position);
            cValue.put("date", date);
            String whereClause = "accnoId=? and courseid=? and cswno=? and cuswareid=?";
            String[] whereArgs = {accnoId, courseid, cswno, cuswareid};
            db.update("course_play_data", cValue, whereClause, whereArgs);
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * Reads the first matching row's position as text and parses it, so a stored 3500 returns
     * 3500. It stays -1 when no row matches or the parse or query throws.
     */
    public int getCoursePlayData(String accnoId, String courseid, String cswno, String cuswareid)
    {

        int position = -1;
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        try
        {
            String sql = "select * from course_play_data where accnoId=? and courseid=? and cswno=? and cuswareid=?";

            Cursor cursor = db.rawQuery(sql, new String[]
                    {accnoId, courseid, cswno, cuswareid});
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                String temp = cursor.getString(cursor.getColumnIndex("position"));
                Logger.e(TAG, "position:" + temp);
                position = Integer.valueOf(temp);
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "getCoursePlayData:" + e.getMessage());
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
        return position;
    }

    /**
     * Scans every row, measures the time from its saved date with DateUtil.getTimeDifference, and
     * deletes rows whose difference is strictly greater than
     * CloudTrainingApplication.DELCOURSEPLAYDATATIME. Rows exactly at the threshold are kept.
     */
    public void delBeOverdueCoursePlayDatas()
    {
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            String sql = "select * from course_play_data";

            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    String saveDate1 = cursor.getString(cursor.getColumnIndex("date"));
                    long pDate = DateUtil.getTimeDifference(saveDate1, null);
                    Logger.e("删除时间", String.valueOf(pDate));
                    if (pDate > CloudTrainingApplication.DELCOURSEPLAYDATATIME)
                    {
                        String accnoId = cursor.getString(cursor.getColumnIndex("accnoId"));
                        String courseid = cursor.getString(cursor.getColumnIndex("courseid"));
                        String cswno = cursor.getString(cursor.getColumnIndex("cswno"));
                        String cuswareid = cursor.getString(cursor.getColumnIndex("cuswareid"));

                        // Each expired row is deleted by its four key columns through
                        // deleCoursePlayData, one row at a time during the scan.
                        deleCoursePlayData(accnoId, courseid, cswno, cuswareid);
                    }

                } while (cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * 添加历史记录（先判断数据库中在存在当前历史记录，存在则更新历史记录，不存在，继续判断历史记录条数，然后再决定是更新还是插入）
     * 
     * @param resourceHistoryRecord
     */
    public void insertResourceHistoryRecord(
            GetResourceList.Resource resourceHistoryRecord)
    {
        // The record's fileid decides the branch. An existing fileid is updated with a fresh
        // insertTime, which moves that resource to the top of getHistoryRecordList. An unknown
        // fileid goes through the 20-row cap in insertHistoryRecord.
        GetResourceList.Resource historyRecordByResourceFileId = getHistoryRecordByResourceFileId(resourceHistoryRecord
                .getFileid());
        if (null != historyRecordByResourceFileId)
        {
            // 存在则更新
            updateHistoryRecord(resourceHistoryRecord);
        }
        else
        {
            // 不存在，则添加
            insertHistoryRecord(resourceHistoryRecord);
        }
    }

    /**
     * 根据历史记录的fileId获取当前历史记录
     * 
     * @param fileId
     * @return
     */
    private GetResourceList.Resource getHistoryRecordByResourceFileId(
            String fileId)
    {
        // The record is built from the cursor before the finally block closes it. The method
        // returns null when nothing matches or the query throws.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            String sql = "select * from resource_history_record where fileid=?";
            cursor = db.rawQuery(sql, new String[]
                    {fileId});
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                return cursorToHistoryRecord(cursor);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 更新当前历史记录
     * 
     * @param resourceHistoryRecord
     */
    private void updateHistoryRecord(GetResourceList.Resource resourceHistoryRecord)
    {
        // Rewrites every column of the row with this fileid, including a new insertTime from
        // packageHistoryRecordToCV.
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            db.update("resource_history_record",
                    packageHistoryRecordToCV(resourceHistoryRecord),
                    "fileid=?", new String[]{String.valueOf(resourceHistoryRecord.getFileid())});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * 将Resource转换为ContentValues
     * 
     * @param resourceHistoryRecord
     * @return
     */
    private ContentValues packageHistoryRecordToCV(
            GetResourceList.Resource resourceHistoryRecord)
    {
        // Both insert and update go through this method, so they always write the same column set.
        ContentValues cValue = new ContentValues();

        cValue.put("classify", resourceHistoryRecord.getClassify());
        cValue.put("classifyname", resourceHistoryRecord.getClassifyname());
        cValue.put("coverkey", resourceHistoryRecord.getCoverkey());
        cValue.put("coverpath", resourceHistoryRecord.getCoverpath());
        cValue.put("createtime", resourceHistoryRecord.getCreatetime());
        cValue.put("downnum", resourceHistoryRecord.getDownnum());
        cValue.put("fileid", resourceHistoryRecord.getFileid());
        cValue.put("filekey", resourceHistoryRecord.getFilekey());
        cValue.put("filelabel", resourceHistoryRecord.getFilelabel());
        cValue.put("filepath", resourceHistoryRecord.getFilepath());
        cValue.put("filesize", resourceHistoryRecord.getFilesize());
        cValue.put("filetitle", resourceHistoryRecord.getFiletitle());
        cValue.put("fileUrl", resourceHistoryRecord.getFileUrl());
        cValue.put("integral", resourceHistoryRecord.getIntegral());
        cValue.put("note", resourceHistoryRecord.getNote());
        cValue.put("reskind", resourceHistoryRecord.getReskind());
        cValue.put("resolution", resourceHistoryRecord.getResolution());
        cValue.put("score", resourceHistoryRecord.getScore());
        cValue.put("state", resourceHistoryRecord.getState());
        cValue.put("suffix", resourceHistoryRecord.getSuffix());
        cValue.put("uploader", resourceHistoryRecord.getUploader());
        cValue.put("videolength", resourceHistoryRecord.getVideolength());
        cValue.put("viewnum", resourceHistoryRecord.getViewnum());
        // The timestamp is taken each time a record is packed, so both insert and update mark the
        // record as the most recently browsed. The history order and the eviction of the oldest
        // record depend on this value.
        cValue.put("insertTime", System.currentTimeMillis());
        return cValue;
    }

    /**
     * 如果历史记录已经达20条，则删除最久未浏览的那条，否则直接添加
     * 
     * @param resourceHistoryRecord
     */
    private void insertHistoryRecord(GetResourceList.Resource resourceHistoryRecord)
    {
        // At 20 or more rows, one oldest row is removed before inserting, so a full table stays at
        // 20. If that delete reports 0 or -1, because no oldest id was found or the delete failed,
        // the new record is dropped.
        if (getHistoryRecordNum() >= 20)
        {
            if (deleteTheOldHistoryRecordByFileId() > 0)
            {
                insertCurrentHistoryRecord(resourceHistoryRecord);
            }
        }
        else
        {
            insertCurrentHistoryRecord(resourceHistoryRecord);
        }
    }

    /**
     * 获取历史记录数量
     * 
     * @return
     */
    private int getHistoryRecordNum()
    {
        // Counts rows by selecting all of them and reading the cursor's count. Any failure reports
        // 0, which makes insertHistoryRecord insert without evicting.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            String sql = "select * from resource_history_record";
            cursor = db.rawQuery(sql, null);
            if (null == cursor)
            {
                return 0;
            }
            else
            {
                // The count is taken before the finally block closes the cursor and database.
                return cursor.getCount();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 根据历史记录的fileid删除最久未浏览的那条历史记录
     */
    private int deleteTheOldHistoryRecordByFileId()
    {
        // Returns -1 without deleting when the lookup gives an empty id or the id "0". Otherwise
        // it returns the number of rows deleted for that fileid, and -1 if the delete throws.
        String lastBrowsingFileId = getHistoryRecordIdOfNoUse();
        if (TextUtils.isEmpty(lastBrowsingFileId) || lastBrowsingFileId.equals("0"))
        {
            return -1;
        }
        SQLiteDatabase db = localDataDBHelper.getWritableDatabase();
        try
        {
            int num = db.delete("resource_history_record", "fileid=?",
                    new String[]
                            {lastBrowsingFileId});
            return num;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
        return -1;
    }

    /**
     * 获取最久未浏览的历史记录的fileId（所有记录中insertTime最小的那条记录=未使用时间最长的记录）
     * 
     * @return
     */
    private String getHistoryRecordIdOfNoUse()
    {
        // Finds the fileid with the smallest insertTime. For example, insertTimes 500, 200 and 900
        // give the fileid of the second row. Any exception, including a parse failure or an empty
        // table, gives an empty string.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            String sql = "select * from resource_history_record";
            cursor = db.rawQuery(sql, null);
            if (null == cursor)
            {
                return "";
            }
            List<Long> insertTimes = new ArrayList<Long>();
            List<GetResourceList.Resource> resourceHistoryRecords = new ArrayList<GetResourceList.Resource>();
            // insertTimes and resourceHistoryRecords are filled in step, so index i in one list
            // belongs to the same row as index i in the other.
            while (cursor.moveToNext())
            {
                insertTimes.add(Long.parseLong(cursor.getString(cursor.getColumnIndex("insertTime"))));
                resourceHistoryRecords.add(cursorToHistoryRecord(cursor));
            }
            // On an empty table, Collections.min throws NoSuchElementException, which the catch
            // turns into the empty-string result.
            long min = Collections.min(insertTimes);// 获取最小的那个值
            String theOldFileId = "";
            // The loop does not stop at the first match, so when several rows share the minimum
            // time, the last one in cursor order is chosen.
            for (int i = 0; i < insertTimes.size(); i++)
            {
                if (min == (insertTimes.get(i)))
                {
                    theOldFileId = resourceHistoryRecords.get(i).getFileid();
                }
            }
            return theOldFileId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 插入当前的历史记录
     * 
     * @param resourceHistoryRecord
     */
    private void insertCurrentHistoryRecord(GetResourceList.Resource resourceHistoryRecord)
    {
        // Inserts without checking fileid; insertResourceHistoryRecord makes that check before
        // this is reached.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        try
        {
            db.insert("resource_history_record", null,
                    packageHistoryRecordToCV(resourceHistoryRecord));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
        }
    }

    /**
     * 获取所有的历史记录（按照插入历史记录表时间降序）
     * 
     * @return
     */
    public List<GetResourceList.Resource> getHistoryRecordList()
    {
        // Returns every history record, newest insertTime first; for example, times 900, 500 and
        // 200 come back in that order. The list is empty when the table is empty or the query
        // throws.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        Cursor cursor = null;
        List<GetResourceList.Resource> ResourceList = new ArrayList<GetResourceList.Resource>();
        try
        {
            String sql = "select * from resource_history_record order by insertTime desc";
            cursor = db.rawQuery(sql, null);
            if (null != cursor)
            {
                while (cursor.moveToNext())
                {
                    ResourceList.add(cursorToHistoryRecord(cursor));
                }
            }
            // The list is complete before the finally block closes the cursor, so returning here
            // gives the caller every row.
            return ResourceList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.close();
            }
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return ResourceList;
    }

    /**
     * 清空数据库历史记录表表数据
     * 
     * @return
     */
    public int cleanHistoryRecord()
    {
        // Deletes every history row because no where clause is given. It returns what delete
        // reports, or 0 if delete throws.
        SQLiteDatabase db = localDataDBHelper.getReadableDatabase();
        try
        {
            int num = db.delete("resource_history_record", null, null);
            return num;
        }
        catch (Exception e)
        {
            return 0;
        }
        finally
        {
            db.close();
        }
    }

    /**
     * Maps the cursor's current row into a Resource, reading every column as a string. Callers
     * must position the cursor on a row before calling.
     */
    private GetResourceList.Resource cursorToHistoryRecord(Cursor cursor)
    {
        GetResourceList.Resource resourceHistoryRecord = new GetResourceList.Resource();
        String classify = cursor.getString(cursor.getColumnIndex("classify"));
        String classifyname = cursor.getString(cursor.getColumnIndex("classifyname"));
        String coverkey = cursor.getString(cursor.getColumnIndex("coverkey"));
        String coverpath = cursor.getString(cursor.getColumnIndex("coverpath"));
        String createtime = cursor.getString(cursor.getColumnIndex("createtime"));
        String downnum = cursor.getString(cursor.getColumnIndex("downnum"));
        String fileid = cursor.getString(cursor.getColumnIndex("fileid"));
        String filekey = cursor.getString(cursor.getColumnIndex("filekey"));
        String filelabel = cursor.getString(cursor.getColumnIndex("filelabel"));
        String filepath = cursor.getString(cursor.getColumnIndex("filepath"));
        String filesize = cursor.getString(cursor.getColumnIndex("filesize"));
        String filetitle = cursor.getString(cursor.getColumnIndex("filetitle"));
        String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
        String integral = cursor.getString(cursor.getColumnIndex("integral"));
        String note = cursor.getString(cursor.getColumnIndex("note"));
        String reskind = cursor.getString(cursor.getColumnIndex("reskind"));
        String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
        String score = cursor.getString(cursor.getColumnIndex("score"));
        String state = cursor.getString(cursor.getColumnIndex("state"));
        String suffix = cursor.getString(cursor.getColumnIndex("suffix"));
        String uploader = cursor.getString(cursor.getColumnIndex("uploader"));
        String videolength = cursor.getString(cursor.getColumnIndex("videolength"));
        String viewnum = cursor.getString(cursor.getColumnIndex("viewnum"));
        // insertTime is read but not kept, so the returned Resource does not carry it.
        // getHistoryRecordIdOfNoUse reads that column separately for its comparison.
        cursor.getString(cursor.getColumnIndex("insertTime"));

        resourceHistoryRecord.setClassify(classify);
        resourceHistoryRecord.setClassifyname(classifyname);
        resourceHistoryRecord.setCoverkey(coverkey);
        resourceHistoryRecord.setCoverpath(coverpath);
        resourceHistoryRecord.setCreatetime(createtime);
        resourceHistoryRecord.setDownnum(downnum);
        resourceHistoryRecord.setFileid(fileid);
        resourceHistoryRecord.setFilekey(filekey);
        resourceHistoryRecord.setFilelabel(filelabel);
        resourceHistoryRecord.setFilepath(filepath);
        resourceHistoryRecord.setFilesize(filesize);
        resourceHistoryRecord.setFiletitle(filetitle);
        resourceHistoryRecord.setFileUrl(fileUrl);
        resourceHistoryRecord.setIntegral(integral);
        resourceHistoryRecord.setNote(note);
        resourceHistoryRecord.setReskind(reskind);
        resourceHistoryRecord.setResolution(resolution);
        resourceHistoryRecord.setScore(score);
        resourceHistoryRecord.setState(state);
        resourceHistoryRecord.setSuffix(suffix);
        resourceHistoryRecord.setUploader(uploader);
        resourceHistoryRecord.setVideolength(videolength);
        resourceHistoryRecord.setViewnum(viewnum);

        return resourceHistoryRecord;
    }
}
