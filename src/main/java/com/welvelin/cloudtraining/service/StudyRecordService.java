/*
 * Counts seconds of study for the current courseware and reports them through
 * RequestService.doStudyRec. onStartCommand sets the course, the courseware number and the
 * courseware id, and starts one RecordThread. That thread ticks once a second, adds each unpaused
 * second to studyLong and, once the count reaches CloudTrainingApplication.studyLonger, broadcasts
 * ACTION_REQUEST_RECORD back to this service. The receiver registered in onCreate handles that and
 * the other actions on the main thread: pause and resume switch counting, stop and request send
 * the count and zero it, next-play switches the courseware, and destroy ends the thread's loop. A
 * successful send stores the returned id in stdId, and a failed one saves the record to the local
 * database.
 */
package com.welvelin.cloudtraining.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.modle.StudyRecordModle;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

public class StudyRecordService extends Service implements OnRequestListener {
    public static final String ACTION_START_RECORD = "com.welvelin.cloudtraining.service.action.start_record";
    public static final String ACTION_REQUEST_RECORD = "com.welvelin.cloudtraining.service.action.request_record";
    public static final String ACTION_NEXT_PLAY = "com.welvelin.cloudtraining.service.action.next_play";
    public static final String ACTION_STOP_RECORD = "com.welvelin.cloudtraining.service.action.stop_record";
    public static final String ACTION_RESUME_RECORD = "com.welvelin.cloudtraining.service.action.resume_record";
    public static final String ACTION_PAUSE_RECORD = "com.welvelin.cloudtraining.service.action.pause_record";
    public static final String ACTION_DESTROY_RECORD = "com.welvelin.cloudtraining.service.action.destroy_record";
    private RecordThread recordThread;
    /**
     * Id from the last accepted successful send. It is null until then, and again after each
     * start, stop or next-play, so the next send goes without an id.
     */
    private String stdId = null;
    private String courseId = null;
    private String cswNo = null;
    private String cuswareId = null;
    /**
     * Seconds counted since the last send or reset. The ticking thread and the receiver both write
     * it, and because it is static every instance of this class shares it.
     */
    private static int studyLong = 0;
    /** The seconds of the last doStudyRec sent, which a failure saves (studyLong is reset once it is sent). */
    private int sentLong = 0;
    /** Counts the resets of stdId, so that a late answer to a request sent before one doesn't bring the old record back. */
    private int recordNo = 0;
    /**
     * Set by the destroy action or by onDestroy. The thread sees it at its next loop check, so it
     * stops within about a second.
     */
    private boolean isStop = false;
    /**
     * While true the thread still ticks and checks the limit, but studyLong stops growing.
     */
    private boolean isPause = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each call adds one more action to the same receiver, and onDestroy unregisters it once.
        IntentFilter intentFilter = new IntentFilter(ACTION_START_RECORD);
        registerStudyRecordReceiver(intentFilter);
        intentFilter = new IntentFilter(ACTION_STOP_RECORD);
        registerStudyRecordReceiver(intentFilter);
        intentFilter = new IntentFilter(ACTION_RESUME_RECORD);
        registerStudyRecordReceiver(intentFilter);
        intentFilter = new IntentFilter(ACTION_PAUSE_RECORD);
        registerStudyRecordReceiver(intentFilter);
        intentFilter = new IntentFilter(ACTION_DESTROY_RECORD);
        registerStudyRecordReceiver(intentFilter);
        intentFilter = new IntentFilter(ACTION_REQUEST_RECORD);
        registerStudyRecordReceiver(intentFilter);
        intentFilter = new IntentFilter(ACTION_NEXT_PLAY);
        registerStudyRecordReceiver(intentFilter);
    }

    /**
     * The actions change and send this app's study records, so from Android 13 the receiver takes
     * them only from within the app.
     */
    private void registerStudyRecordReceiver(IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(studyRecordReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(studyRecordReceiver, intentFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, a redelivered intent included, replaces the course and courseware fields.
        // stdId is cleared and recordNo raised, so successes of sends made for the earlier course
        // are dropped.
        courseId = intent.getStringExtra("key_course_id");
        cswNo = intent.getStringExtra("key_csw_no");
        cuswareId = intent.getStringExtra("key_cusware_id");
        stdId = null;
        recordNo++;
        // Only the first start creates the thread. Later starts only change the fields it reports
        // under.
        if (recordThread == null) {
            recordThread = new RecordThread();
            recordThread.start();
        }
        // If the system restarts the service, it hands the last intent back, so the extras read
        // above are set again.
        return START_REDELIVER_INTENT;
    }

    private BroadcastReceiver studyRecordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_STOP_RECORD:
                    Logger.e("STUDY", "ACTION_STOP");
                    isPause = false;
                    // recordListener() is evaluated before the recordNo++ below, so this send's
                    // success is dropped and stdId stays null. A failure of this send still saves
                    // sentLong locally.
                    RequestService.doStudyRec(recordListener(), CloudTrainingApplication.getUser(StudyRecordService.this).getAccno(), stdId, courseId, cswNo, cuswareId, sentLong = studyLong, null, null);
                    studyLong = 0;
                    stdId = null;
                    recordNo++;
                    break;
                case ACTION_RESUME_RECORD:
                    Logger.e("STUDY", "ACTION_RESUME");
                    isPause = false;
                    break;
                case ACTION_PAUSE_RECORD:
                    Logger.e("STUDY", "ACTION_PAUSE");
                    isPause = true;
                    break;
                case ACTION_DESTROY_RECORD:
                    Logger.e("STUDY", "ACTION_DESTROY");
                    isStop = true;
                    break;
                case ACTION_NEXT_PLAY:
                    // Switches to another courseware of the same course, so courseId is kept. The
                    // unsent seconds are dropped without a send.
                    cuswareId = intent.getStringExtra("key_cusware_id");
                    cswNo = intent.getStringExtra("key_csw_no");
                    studyLong = 0;
                    stdId = null;
                    recordNo++;
                    break;
                case ACTION_REQUEST_RECORD:
                    Logger.e("STUDY", "ACTION_RECORD");
                    // The periodic send keeps stdId, so after the first success each later send
                    // carries the returned id. Only the count is zeroed: once 60 seconds are sent,
                    // the next send reports only the seconds counted after it.
                    RequestService.doStudyRec(recordListener(), CloudTrainingApplication.getUser(StudyRecordService.this).getAccno(), stdId, courseId, cswNo, cuswareId, sentLong = studyLong, null, null);
                    studyLong = 0;
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Ends the thread's loop before the receiver is unregistered.
        isStop = true;
        unregisterReceiver(studyRecordReceiver);
        super.onDestroy();
    }

    class RecordThread extends Thread {
        @Override
        public void run() {
            while (!isStop) {
                Logger.e("STUDY", "1秒调用一次" + isPause +"    studyLong:"+ studyLong);
                try {
                    // The check comes before the increment, and the receiver zeroes studyLong
                    // later on the main thread. For example, with a limit of 60, after 60 unpaused
                    // ticks studyLong is 60, and the next tick broadcasts the request. A paused
                    // count at or past the limit is still sent.
                    if (studyLong >= CloudTrainingApplication.studyLonger) {
                        Logger.e("STUDY", "一分钟调用一次");
                        sendBroadcast(new Intent(ACTION_REQUEST_RECORD));
                    }
                    if (!isPause) {
                        studyLong++;
                    }
                    // An interrupt lands in the catch, and the loop goes on unless isStop is set.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** This service as the listener of a doStudyRec sent now: a success that comes after stdId was reset is dropped. */
    private OnRequestListener recordListener() {
        // Captured now. Any later start, stop or next-play raises recordNo, so the two numbers no
        // longer match.
        final int sentNo = recordNo;
        return new OnRequestListener() {
            @Override
            public void success(Events<Enum<?>> enumEvents, Object obj) {
                if (sentNo == recordNo) {
                    StudyRecordService.this.success(enumEvents, obj);
                }
            }

            @Override
            public void fail(Events<Enum<?>> enumEvents, Object obj) {
                // Failures pass on whatever recordNo is, so a failed stop send or a send from an
                // earlier course is still saved locally.
                StudyRecordService.this.fail(enumEvents, obj);
            }
        };
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object obj) {
        // enumEvents.type is cast to RequestMethod, and answers to other methods change nothing.
        switch ((RequestMethod) enumEvents.type) {
            case doStudyRec:
                // obj is taken as the record id String, and later doStudyRec calls send it.
                stdId = (String) obj;
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object obj) {
        switch ((RequestMethod) enumEvents.type) {
            case doStudyRec:
                //本地存储学习记录
                StudyRecordModle studyRecordModle = new StudyRecordModle();
                studyRecordModle.setAccnoId(CloudTrainingApplication.getUser(this).getAccno());
                // The record takes the fields as they are now, not as they were when the request
                // was sent, so a reset in between may already have changed or cleared them.
                studyRecordModle.setStdid(stdId);
                studyRecordModle.setCourseid(courseId);
                studyRecordModle.setCswno(cswNo);
                studyRecordModle.setCuswareid(cuswareId);
                // studyLong was zeroed when the request was sent, so the count saved here comes
                // from sentLong, the value of the last send.
                studyRecordModle.setStudylonger(sentLong);
                LocalDataManageDB.getInstance().insertStudyRecord(studyRecordModle);
                break;
        }
    }
}
