/*
 * Compares the server version in an UpdateCheck with the installed version code, asks the user,
 * and on confirmation downloads the package on a background thread that can resume an interrupted
 * download, then opens the package installer and exits the process. Resume state lives next to the
 * ".cache" file in a ".cfg" file holding bytes written, total length and version, one per line.
 * The download thread talks to the UI only through a static Handler whose message codes drive the
 * CTDialogManager progress dialog. Outcomes reach the caller through CheckUpdateUtilCallBack;
 * construct with a non-null UpdateCheck, then call doCheck.
 */
package com.welvelin.cloudtraining.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.UpdateCheck;
import com.welvelin.cloudtraining.view.CTDialogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

public class CheckUpdateUtil {
    /**
     * Set true when the download starts and cleared on completion, error or a non-forced refusal;
     * public and static so other code can check it.
     */
    public static boolean isUpdating=false;
    /**
     * Message codes for the handler below; they only need to be distinct from one another.
     */
    private final static int MESSAGE_WHAT_DOWNLOAD_COMPLETE = 15;
    private final static int MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS = 17;
    private final static int MESSAGE_WHAT_SHOW_PROGRESS_DIALOG = 18;
    private final static int MESSAGE_WHAT_ERROR = 19;
    private final static int MESSAGE_WHAT_UPDATE_CANCELED = 20;
    /**
     * Static and replaced by every initProgressDialog call, so the handler always drives the most
     * recently created dialog.
     */
    private static CTDialogManager mDialogManager;
    private static Handler handler;
    private static int fileLength;
    private DownLoadThread downLoadThread;
    private CheckUpdateUtilCallBack mUtilCallBack;
    private Activity activity;
    private UpdateCheck mUpdateCheck;
    /**
     * With a null updateCheck no field is set and no handler is built; doCheck then only reports
     * updateNoNeed.
     */
    public CheckUpdateUtil(Activity activity, UpdateCheck updateCheck, CheckUpdateUtilCallBack callBack){
        if(updateCheck!=null){
            this.activity = activity;
            this.mUpdateCheck = updateCheck;
            this.mUtilCallBack = callBack;
            initHandler();
        }
    }

    public interface CheckUpdateUtilCallBack {
        void updateNoNeed();
        void updateContinue();
        void updateFail();
    }

    private void initHandler() {
        // Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
        // thread with one, normally the UI thread; messages from DownLoadThread are then handled
        // there.
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // msg.obj is the download URL, from which getLocalCompleteFile rebuilds the
                    // path the finished file was renamed to before the installer is started and
                    // the process exits.
                    case MESSAGE_WHAT_DOWNLOAD_COMPLETE:
                        isUpdating=false;
                        mDialogManager.setTitle("下载完成");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setDataAndType(Uri.parse("file://"+getLocalCompleteFile((String) msg.obj).getAbsolutePath()), "application/vnd.android.package-archive");
                        activity.startActivity(intent);
                        CTDialogManager.build.cancel();
                        activity.finish();
                        System.exit(0);
                        break;
                    case MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS:
                        mDialogManager.setProgress(msg.arg1);
                        mDialogManager.setMsg("当前速度："+(String)msg.obj);
                        // Byte counts are shown in MB, e.g. arg1 = 5,242,880 becomes 5 before
                        // Tools.parseNumber formats it.
                        mDialogManager.setPgbSize(Tools.parseNumber(msg.arg1/1024f/1024f)+"MB/"+Tools.parseNumber(mDialogManager.getMax()/1024f/1024f)+"MB");
                        // Percentage uses max from the earlier SHOW message: 1,048,576 of
                        // 4,194,304 bytes gives 25.
                        mDialogManager.setBsb((int)((msg.arg1/(float)max)*100));
                        break;
                    case MESSAGE_WHAT_SHOW_PROGRESS_DIALOG:
                        // The thread sends this message before any progress message, so max is set
                        // before the division above runs.
                        max=msg.arg1;
                        mDialogManager.setMax(msg.arg1);
                        mDialogManager.setPgbSize("0MB/"+Tools.parseNumber(msg.arg1/1024f/1024f)+"MB");
                        break;
                    // On failure the dialog is closed if still showing, the caller hears
                    // updateFail, and the activity is finished.
                    case MESSAGE_WHAT_ERROR:
                        isUpdating=false;
                        if(mDialogManager!=null&&CTDialogManager.build.isShowing()) {
                            CTDialogManager.build.cancel();
                        }
                        updateFail();
                        AlertUtil.showShotToast(activity, "下载出现问题，请稍后重试");
                        activity.finish();
                        break;
                    // Sent only by a non-forced refusal of the prompt, so updateContinue runs on
                    // the handler's thread.
                    case MESSAGE_WHAT_UPDATE_CANCELED:
                        isUpdating=false;
                        updateContinue();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    private int max;

    public void doCheck() {
        if(mUpdateCheck!=null) {
            // Integer.valueOf throws NumberFormatException on a non-numeric version, and nothing
            // here catches it.
            int versionServer = Integer.valueOf(mUpdateCheck.getLatestversion());
            int versionLocal = Tools.getVersionCode(activity);
            if (versionServer > versionLocal) {
                AlertUtil.CallBackConfirmAlertDialog callBack=new AlertUtil.CallBackConfirmAlertDialog() {
                    @Override
                    public void confirm() {
                        if (Tools.isSdCardExist()) {//检测是否具备sd卡
                            try {
                                // Before starting, the cfg's version line is checked so that a
                                // partial download of a different version is discarded rather than
                                // resumed.
                                File cache = getLocalCacheFile(mUpdateCheck.getUrl());
                                File cacheCfg = getLocalCacheCfgFile(cache.getAbsolutePath());
                                BufferedReader bfReader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheCfg)));
                                String strLocalVersion="";
                                int localVersion=0;
                                if(!TextUtils.isEmpty(bfReader.readLine())&&!TextUtils.isEmpty(bfReader.readLine())){
                                    strLocalVersion = bfReader.readLine();
                                    if(!TextUtils.isEmpty(strLocalVersion)){
                                        localVersion= Integer.valueOf(strLocalVersion);
                                    }
                                }
                                bfReader.close();
                                if(localVersion!=Integer.valueOf(mUpdateCheck.getLatestversion())){
                                    cacheCfg.delete();
                                    cache.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The dialog offers sending the download to the background only when
                            // the update is not forced.
                            initProgressDialog("正在更新版本至:" + mUpdateCheck.getVersionname(),!mUpdateCheck.getIsforce(),new UpdateDialogCallBack() {
                                @Override
                                public void updateCancel() {
                                    // A forced update cannot be skipped, so cancelling counts as
                                    // failure; the thread is then asked to stop, which it notices
                                    // after its next read.
                                    if (mUpdateCheck.getIsforce())
                                    {
                                        updateFail();
                                    } else {
                                        updateContinue();
                                    }
                                    if (downLoadThread != null) {
                                        downLoadThread.requestKillThread();
                                    }
                                }

                                @Override
                                public void updateBackyard() {
                                    updateContinue();
                                }
                            });
                            // Created once per instance and started from here; isUpdating is set
                            // just before.
                            if (downLoadThread == null) {
                                downLoadThread = new DownLoadThread(mUpdateCheck.getUrl());
                            }
                            isUpdating=true;
                            downLoadThread.start();
                        } else {
                            AlertUtil.showShotToast(activity, "未找到存储设备，无法更新");
                            updateFail();
                        }
                    }

                    @Override
                    public void canceled() {
                        // Refusing a forced update closes every activity and ends the process; a
                        // non-forced refusal goes through the handler.
                        if (mUpdateCheck.getIsforce())
                        {
                            CloudTrainingApplication.clearActsAll();
                            System.exit(0);
                        } else {
                            handler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_CANCELED);
                        }
                    }
                };
                // The notice uses HTML line breaks, matching the literal backslash-n sequences in
                // the update text being replaced with <br>.
                String networkNotice="";
                if(Tools.isWifi(activity)){
                    networkNotice="<br><br>当前网络环境:WIFI";
                }else{
                    networkNotice="<br><br>当前网络环境:移动网络";
                }
                if (mUpdateCheck.getIsforce()) {
                    AlertUtil.showConfirmAlerDialog(activity, mUpdateCheck.getUpdateinfo().replace("\\n","<br>")+networkNotice,
                            "立即更新", "我要退出", true, callBack);
                } else {
                    AlertUtil.showConfirmAlerDialog(activity, mUpdateCheck.getUpdateinfo().replace("\\n","<br>")+networkNotice,
                            "立即更新", "以后再说", true, callBack);
                }
            } else {
                updateNoNeed();
            }
        }else{
            updateNoNeed();
        }
    }
    /**
     * The three wrappers below do nothing when no callback was supplied.
     */
    private void updateNoNeed(){
        if(mUtilCallBack!=null){
            mUtilCallBack.updateNoNeed();
        }
    }
    private void updateContinue(){
        if(mUtilCallBack!=null){
            mUtilCallBack.updateContinue();
        }
    }
    private void updateFail(){
        if(mUtilCallBack!=null){
            mUtilCallBack.updateFail();
        }
    }
    /**
     * Downloads strUrl into the cache file, resuming from the offset stored in the cfg file and
     * reporting progress through the handler.
     */
    class DownLoadThread extends Thread {
        private String strUrl;
        private boolean booKillThread=false;
        private long lastTime;
        private long lastSize;
        private long time;
        private long size;
        public DownLoadThread(String strUrl) {
            this.strUrl = strUrl;
        }
        /**
         * Only sets the flag; the read loop checks it after each chunk arrives.
         */
        private void requestKillThread(){
            booKillThread=true;
        }
        public void run() {
            try {
                URL url = new URL(strUrl);//声明一个URL
                HttpURLConnection uRLConnection = (HttpURLConnection) url.openConnection();//开启指向该URL的连接
                uRLConnection.setConnectTimeout(3000);//设置超时
                File cache = getLocalCacheFile(strUrl);
                File cacheCfg = getLocalCacheCfgFile(cache.getAbsolutePath());
                BufferedReader bfReader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheCfg)));
                String strReaded=bfReader.readLine();
                int readedAmount=0;
                if(TextUtils.isEmpty(strReaded)){
                    readedAmount=0;
                }else{
                    readedAmount = Integer.valueOf(strReaded);
                }
                // The Range header "bytes=N-" asks only for the remaining bytes; it has to be set
                // before getContentLength, which opens the connection.
                uRLConnection.setRequestProperty("Range", "bytes=" + readedAmount + "-");
                if (readedAmount != 0) {
                    fileLength = Integer.valueOf(bfReader.readLine());
                } else {
                    fileLength = uRLConnection.getContentLength();
                }
                bfReader.close();
                if (fileLength != -1) {
                    Message msgMax = new Message();
                    msgMax.what = MESSAGE_WHAT_SHOW_PROGRESS_DIALOG;
                    msgMax.arg1 = fileLength;
                    handler.sendMessage(msgMax);
                    boolean isCacheExist = cache.exists();
                    // "rwd" writes file content synchronously; only a file that didn't exist yet
                    // is pre-sized to the full length.
                    RandomAccessFile raf = new RandomAccessFile(cache, "rwd");
                    if (!isCacheExist) {
                        raf.setLength(fileLength);
                    }
                    // Writing continues at the resume offset, so earlier bytes stay in place.
                    raf.seek(readedAmount);
                    lastTime=System.currentTimeMillis();
                    lastSize=readedAmount;
                    InputStream inputSteam = uRLConnection.getInputStream();
                    byte[] buffer = new byte[1024*4];//用来缓存的数据流
                    int readedLen = 0;//读取到的数组长度
                    NumberFormat numberFormat=NumberFormat.getInstance();
                    while ((readedLen = inputSteam.read(buffer)) != -1) {
                        if(booKillThread){
                            break;
                        }
                        raf.write(buffer, 0, readedLen);
                        // The cfg file is rewritten after every 4 KB chunk with bytes, total and
                        // version, so an interruption resumes at the last chunk written.
                        FileWriter fWriterLog = new FileWriter(cacheCfg);
                        readedAmount = readedAmount + readedLen;
                        fWriterLog.append(String.valueOf(readedAmount)+"\n"+String.valueOf(fileLength)+"\n"+mUpdateCheck.getLatestversion());
                        fWriterLog.flush();
                        fWriterLog.close();
                        time=System.currentTimeMillis();
                        size=readedAmount;
                        // Speed is reported at most about once a second: 512,000 bytes over 2,000
                        // ms is 500 KB / 2 s = 250, shown as "250KB/S" after the fraction is cut
                        // at the dot.
                        if((time-lastTime)>1000){
                            float fltSpeed=(size-lastSize)/1024f/((time-lastTime)/1000f);
                            String strSpeed=numberFormat.format(fltSpeed).split("\\.")[0]+"KB/S";
                            Message msgProgress = new Message();
                            msgProgress.what = MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS;
                            msgProgress.arg1 = readedAmount;
                            msgProgress.obj = strSpeed;
                            handler.sendMessage(msgProgress);
                            lastSize=size;
                            lastTime=time;
                        }
                    }
                    // A file of exactly the expected length loses its cfg, is renamed to the URL's
                    // last path segment, and triggers the install message.
                    if (raf.length() == fileLength) {
                        cacheCfg.delete();//删除配置文件
                        cache.renameTo(getLocalCompleteFile(strUrl));//下载完成后重命名
                        Message msgComplete = new Message();
                        msgComplete.what = MESSAGE_WHAT_DOWNLOAD_COMPLETE;
                        msgComplete.obj = strUrl;
                        handler.sendMessage(msgComplete);
                    }
                    // A file longer than expected is discarded together with its cfg so the next
                    // attempt starts over.
                    if (raf.length() > fileLength) {
                        cacheCfg.delete();//删除配置文件
                        cache.delete();//清除缓存以便重新下载
                        handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
                    }
                    // A short file after an uncancelled loop reports an error but keeps both files
                    // for a later resume.
                    if (raf.length() < fileLength && !booKillThread) {
                        handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
                    }
                    raf.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
            }
        }

    }

    /**
     * The cache file is named after the URL's last path segment plus ".cache" in the external
     * cache dir, e.g. ".../app.apk" gives "app.apk.cache"; createNewFile creates it only when
     * absent.
     */
    private File getLocalCacheFile(String strUrl) {
        String[] strArray = strUrl.split("/");
        String strFileName = strArray[strArray.length - 1] + ".cache";
        File file = new File(activity.getExternalCacheDir().getAbsolutePath()
                + File.separator + strFileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Same name without the ".cache" suffix; the file is not created here, DownLoadThread renames
     * the cache to it.
     */
    private File getLocalCompleteFile(String strUrl) {
        String[] strArray = strUrl.split("/");
        String strFileName = strArray[strArray.length - 1];
        File file = new File(activity.getExternalCacheDir().getAbsolutePath()
                + File.separator + strFileName);
        return file;

    }
    /**
     * The cfg path is the cache path plus ".cfg", created empty when absent so reading it never
     * starts from a missing file.
     */
    private File getLocalCacheCfgFile(String cacheFileString) {
        File cacheCfg = new File(cacheFileString + ".cfg");
        if (!cacheCfg.exists()) {
            try {
                cacheCfg.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheCfg;
    }

    /**
     * Each call creates a new CTDialogManager and replaces the static reference that the handler
     * uses.
     */
    private void initProgressDialog(String tittle, boolean canBackyard, UpdateDialogCallBack callBack) {
        mDialogManager=new CTDialogManager(activity);
        Dialog dialog=mDialogManager.createDialog(tittle, canBackyard, callBack);
        dialog.show();
    }

    /**
     * Dialog actions: cancel the update, or keep it running in the background.
     */
    public static interface UpdateDialogCallBack {
        void updateCancel();
        void updateBackyard();
    }
}
