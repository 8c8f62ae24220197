/*
 * Coordinates downloading one file for an account and reports progress to DownLoadManageService
 * through broadcasts. download() starts a plain thread that sends a GET to learn the length and
 * screen out error replies, then posts GET_LENGTH_SUCCESS to InnerHandler. The handler calls
 * beginDownload, which fixes the local path, splits the length into THREAD_NUM ranges and runs one
 * LocalDataDownLoadTask per range on a shared pool. The tasks call back into the synchronized
 * methods that update downloadLength and finish the download. Failures go to the service's
 * connectFail.
 */
package com.welvelin.cloudtraining.util.localdata;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.taldarel.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LocalDataDownLoader {

    public static final String TAG = "LocalDataDownLoader";
    /**
     * Static, so all loader instances share these nine threads, and further tasks wait in the
     * queue.
     */
    private static final int THREAD_POOL_SIZE = 9;
    /**
     * With one range, a single task with id 0 fetches the whole file.
     */
    private static final int THREAD_NUM = 1;
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    private static final int GET_LENGTH_SUCCESS = 1;

    /**
     * The service also receives failures because it is stored as downLoderCallBack, so it must
     * implement DownLoaderCallBack.
     */
    private DownLoadManageService context;// 可能有多线程操作
    private DownLoaderCallBack downLoderCallBack;
    private DownLoadManageFileModle downLoadManageFileModle;

    /**
     * Content length from the probe request: -1 when the server sends none, and 0 until it is set.
     */
    private long countFileLenth;
    private long downloadLength;
    private String accnoId;
    private List<LocalDataDownLoadTask> tasks;
    /**
     * Created with the constructing thread's Looper, so the loader must be built on a thread that
     * has one, and beginDownload then runs there.
     */
    private InnerHandler handler = new InnerHandler();
    private String realUrl;
    private long startTime;

    public interface DownLoaderCallBack {
        void connectFail();
    }

    public LocalDataDownLoader(DownLoadManageService context, DownLoadManageFileModle downLoadManageFileModle,
                               String accnoId) {
        this.context = context;
        this.downLoadManageFileModle = downLoadManageFileModle;
        this.downLoderCallBack = context;
        this.accnoId = accnoId;
        Logger.i("down开始下载","开始进入构造函数");
    }


    public DownLoadManageFileModle getCurrentDownLoadManageFileModle() {
        return downLoadManageFileModle;
    }

    /**
     * 获得真实链接地址
     * @return 真实链接地址，出错时为空字符串
     */
    public String getRealDownLoadUrl(String firstUrl) {
        String filekey = firstUrl;
        HttpClient clientGetUrl = new DefaultHttpClient();
        HttpGet requestGetUrl = new HttpGet(filekey);

        String url = "";
        try {
            HttpResponse response = clientGetUrl.execute(requestGetUrl);
            //将流写入ＢｕｆｆｅｒＲｅａｄｅｒ（把字节转换为字符）
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            //创建一个ＳｔｒｉｎｇＢｕｆｆｅｒ类，存储信息。
            StringBuffer stringBuffer = new StringBuffer();
            String lineString = null;

            while ((lineString = bufferedReader.readLine()) != null) {
                stringBuffer.append(lineString);
            }

            String result= stringBuffer.toString();

            if (result.contains("<Error>")) {
                downLoderCallBack.connectFail();
            } else {
                url = result;
            }
            return url;
        } catch (Exception e) {
        } finally {
            if (requestGetUrl != null) {
                requestGetUrl.abort();
            }
        }
        return url;
    }

    public void download() {
        if (downLoadManageFileModle == null)
            throw new IllegalArgumentException("download been cannot be null");

        // Set before the probe starts, so isRunning is already true while the length is fetched.
        isRunning = true;
        //获得文件大小
        new Thread() {
            public void run() {
                // Holding the model's monitor stops this probe from overlapping another block that
                // synchronizes on the same model.
                synchronized (downLoadManageFileModle) {
                    realUrl = downLoadManageFileModle.getUrl();

                    Logger.i("真实链接","开始------------------" + realUrl);

                    HttpClient client = new DefaultHttpClient();
                    HttpGet request = new HttpGet(realUrl);
                    try {
                        HttpResponse response = client.execute(request);
                        //httpclient自动处理了重定向问题
                        if (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 204) {
                            //根据返回的响应状态码来进行不同的操作
                            countFileLenth = response.getEntity().getContentLength();
                            //设置下载文件的大小
                            downLoadManageFileModle.setTotalSize(countFileLenth);

                            // An error document answered with 200 names itself at its start; the
                            // file is then not downloaded.
                            byte[] head = new byte[1024];
                            // A single read may return fewer than 1024 bytes, so <Error> is found
                            // only if it falls within what that first read returned.
                            int read = response.getEntity().getContent().read(head);
                            if (read > 0 && new String(head, 0, read).contains("<Error>")) {
                                downLoderCallBack.connectFail();
                                return;
                            }

                        } else {
                            downLoderCallBack.connectFail();
                            return;
                        }
                    } catch (Exception e) {
                    } finally {
                        if (request != null) {
                            request.abort();
                        }
                    }
                    // 请求成功或出现异常时都开始下载
                    Message.obtain(handler, GET_LENGTH_SUCCESS).sendToTarget();
                }
            }
        }.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void beginDownload() {
        startTime = System.currentTimeMillis();
        downLoadManageFileModle.setState(1);

        String localPath = downLoadManageFileModle.getLocalPath();
        // The path is computed once and stored on the model, so a later download of the same model
        // writes into the same .ly file and can resume.
        if (TextUtils.isEmpty(localPath)) {
            localPath = DownLoadManageFilePathUtils.getDownloadPath(accnoId) + downLoadManageFileModle.getLocalFileName() + ".ly";
            downLoadManageFileModle.setLocalPath(localPath);
        }

        // Example: a 2048-byte file and one thread give blockLength 2048, start 0 and, for the
        // last range, end 2048.
        long blockLength = countFileLenth / THREAD_NUM;
        for (int i = 0; i < THREAD_NUM; i++) {
            long start = i * blockLength;
            long end = (i + 1) * blockLength - 1;
            if (i == THREAD_NUM - 1) {
                // An unknown length (-1, chunked reply) leaves the range open to the end of the file.
                end = countFileLenth < 0 ? Long.MAX_VALUE : countFileLenth;
            }
            LocalDataDownLoadTask asyncTask = new LocalDataDownLoadTask(downLoadManageFileModle.getCuwidapp(), accnoId, i, start, end, this, localPath);
            // executeOnExecutor uses the shared pool instead of AsyncTask's default serial
            // executor.
            asyncTask.executeOnExecutor(THREAD_POOL_EXECUTOR, realUrl);

            if (tasks == null) {
                tasks = new ArrayList<LocalDataDownLoadTask>();
            }
            tasks.add(asyncTask);
        }
    }

    public void clearTasks() {


        if (tasks != null) {
            for (LocalDataDownLoadTask asyncTask : tasks) {
                // The test passes for every task not yet cancelled and for running ones;
                // cancel(true) interrupts a running task's thread.
                if (asyncTask != null
                        && (asyncTask.getStatus() == AsyncTask.Status.RUNNING || !asyncTask.isCancelled())) {
                    asyncTask.cancel(true);
                }
            }
            tasks.clear();
        }
    }

    public synchronized void resetDownloadLength() {
        this.downloadLength = 0;
    }

    /**
     * Adds instead of assigning, so each resuming task contributes its saved bytes to the total.
     */
    public synchronized void setDownloadLength(long len) {
        this.downloadLength = this.downloadLength + len;
    }

    /**
     * Bytes received since the last speed sample.
     */
    private long downloadSizePre = 0;

    /**
     * Called on the main thread from each task's onProgressUpdate with one chunk's size.
     */
    protected synchronized void updateDownloadLength(long size) {// 执行同步
        downloadSizePre = downloadSizePre + size;
        downloadLength = downloadLength + size;
        // Percent of the total. Example: 512 of 2048 bytes gives 25. An unknown total (-1) gives 0;
        // a total of 0 makes the float division give Infinity or NaN before the cast.
        int progress = countFileLenth < 0 ? 0 : (int) (downloadLength * 100.0F / countFileLenth);
        // Progress only moves forward, so a reset total never lowers the shown percent.
        if (downLoadManageFileModle.getProgress() < progress) {
            downLoadManageFileModle.setProgress(progress);
        }
        if (progress < 100) {
            long nowtime = System.currentTimeMillis();
            if (nowtime - startTime >= 250) {
                startTime = nowtime;
                // Dividing the bytes in the window by 256 gives about kilobytes per second for a
                // 250 ms window: 25600 bytes gives 100.
                int speed = (int) (downloadSizePre / 256);
                downLoadManageFileModle.setSpeed(speed);
                downloadSizePre = 0;
                context.sendLoadBroadcast("com.welvelin.cloudtraining.service.action.local_download_loading");
            }
        } else {
            // At 100 percent, every update broadcasts without the 250 ms throttle.
            context.sendLoadBroadcast("com.welvelin.cloudtraining.service.action.local_download_loading");
        }
    }

    protected synchronized void endDownload(long downloadStatus) {
        // 3 is the task's TASK_TIME_OUT; any other value marks the file finished, with state 3 and
        // progress 100.
        if (downloadStatus == 3) {
            downLoderCallBack.connectFail();
        } else {
            downLoadManageFileModle.setProgress(100);
            downLoadManageFileModle.setSpeed(0);
            downLoadManageFileModle.setState(3);
            context.sendLoadBroadcast("com.welvelin.cloudtraining.service.action.local_download_loaded");
            // isRunning is cleared only here, so after a connection failure it stays true unless
            // setIsRunning is called.
            isRunning = false;
            updateTask();
        }
    }


    private class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_LENGTH_SUCCESS:
                    beginDownload();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    //结束并清空下载任务
    private void updateTask() {
        // The direct onCancelled calls run only AsyncTask's base handler; clearTasks then cancels
        // the tasks and empties the list.
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).onCancelled();
        }
        clearTasks();
    }


    private boolean isRunning = false;

    public boolean isRunning() {
        return isRunning;
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }
}
