/*
 * Uploads the study records stored in the local database to the server one at a time, started by a
 * broadcast rather than by the start intent. The receiver loads every stored record, resets the
 * index and sends the first one. The success callback deletes that record locally and then sends
 * the next one, or resets the state once the list is used up. Only one request is in flight at a
 * time, and the receiver and the callbacks share the list and the index.
 */
package com.welvelin.cloudtraining.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.modle.StudyRecordModle;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.List;

/**
 * 向服务器上传 本地学习记录
 */

public class UploadLocalStudyRecordService extends Service implements
        OnRequestListener {
    private static final String TAG = "UploadLocalStudyRS";
    public static final String ACTION_UPLOAD_LOACL_RECORD = "com.welvelin.cloudtraining.service.action_upload_loacl_record";

    private StudyRecordModle currentStudyRecordModle;

    private List<StudyRecordModle> totalStudyRecordModle;
    private int indexUpLoad = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance and unregistered once in onDestroy.
        registerReceiver(studyRecordReceiver, new IntentFilter(ACTION_UPLOAD_LOACL_RECORD));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The start intent itself is ignored; START_REDELIVER_INTENT has the system recreate the
        // service and redeliver the last intent if the process is killed, and onCreate then
        // registers the receiver again.
        return START_REDELIVER_INTENT;
    }

    /**
     * 上传当前索引位置的本地学习记录
     */
    private void uploadLocalReceiver() {
        // An empty store ends the pass here; callers keep indexUpLoad below the list size, so get
        // cannot run out of range.
        if (totalStudyRecordModle.size() > 0) {
            Log.e(TAG,"有本地学习记录");
            currentStudyRecordModle = totalStudyRecordModle.get(indexUpLoad);
            // Passing this sends the reply to success or fail below, which either continue the
            // chain or end it.
            RequestService.doStudyRec(this, currentStudyRecordModle.getAccnoId(), currentStudyRecordModle.getStdid(),
                    currentStudyRecordModle.getCourseid(),currentStudyRecordModle.getCswno(),
                    currentStudyRecordModle.getCuswareid(), currentStudyRecordModle.getStudylonger(), null, null);

        }else {
            Log.e(TAG,"没有本地学习记录");
        }
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(studyRecordReceiver);
        super.onDestroy();
    }
    private BroadcastReceiver studyRecordReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_UPLOAD_LOACL_RECORD:
                    //获取全部本地学习记录
                    totalStudyRecordModle = LocalDataManageDB.getInstance().getAllStudyRecord();
                    indexUpLoad = 0;
                    uploadLocalReceiver();
                    break;
            }
        }
    };

    @Override
    public void success(Events<Enum<?>> event, Object result) {
        switch ((RequestMethod) event.type) {
            case doStudyRec:
                //上传学习记录成功
                LocalDataManageDB.getInstance().deleStudyRecord( totalStudyRecordModle.get(indexUpLoad));//删除上传成功的那条
                indexUpLoad ++;
                // With three records, indices 0, 1 and 2 are sent and deleted in turn; after the
                // third success indexUpLoad becomes 3, equal to the size, so the state resets.
                if (indexUpLoad < totalStudyRecordModle.size()){//当index<总数时，继续接着向上传数据
                    uploadLocalReceiver();
                }else {
                    indexUpLoad = 0;
                    totalStudyRecordModle.clear();
                }
                break;

        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object result) {
        switch ((RequestMethod) event.type) {
            case doStudyRec:
                // A failure deletes nothing and sends nothing more; the record stays stored, and
                // the next broadcast reloads the list from index 0.
                break;

        }
    }

}
