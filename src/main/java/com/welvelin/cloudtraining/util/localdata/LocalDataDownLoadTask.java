/*
 * Downloads one byte range of a file over HTTP in an AsyncTask and writes it into a local file at
 * that range's offset. Before the request, it reads the saved download_info record for this
 * cuwidapp, taskId and account. When the local file also exists, a completed record ends the task
 * at once, and a partial one moves the range start forward so the transfer resumes. Each written
 * chunk reaches LocalDataDownLoader.updateDownloadLength through publishProgress, and the result
 * code goes to endDownload. The running byte count is saved back on cancellation, I/O failure or
 * completion.
 */
package com.welvelin.cloudtraining.util.localdata;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class LocalDataDownLoadTask extends AsyncTask<String, Integer, Long> {

    private static final int TASK_LOADING = 0;
    private static final int TASK_LOADED = 1;

    /**
     * Returned after an IOException; LocalDataDownLoader.endDownload treats 3 as a connection
     * failure and any other value, such as the 4 returned below, as finished.
     */
    private static final long TASK_TIME_OUT = 3;// 连接失败的下载状态
    private static final String TAG = "LocalDataDownLoadTask";

    private String accnoId;
    private int taskId;//线程id
    private String cuwidapp;//文件的id
    private long beginPosition;// 开始位置
    /**
     * Inclusive last byte sent in the Range header.
     */
    private long endPosition;// 结束位置
    private long downloadLength;
    private LocalDataDownLoader localDataDownLoader;
    private String localPath;

    public LocalDataDownLoadTask(String cuwidapp, String accnoId, int taskId, long beginPosition, long endPosition,
                                 LocalDataDownLoader downloador, String localPath) {
        this.accnoId = accnoId;
        this.taskId = taskId;
        this.cuwidapp = cuwidapp;
        this.beginPosition = beginPosition;
        this.endPosition = endPosition;
        this.localDataDownLoader = downloador;
        this.localPath = localPath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Long aLong) {
        super.onPostExecute(aLong);
        // Runs on the main thread with doInBackground's result. A cancelled task gets onCancelled
        // instead, so endDownload is not reached.
        localDataDownLoader.endDownload(aLong);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is one chunk's size, at most 1024 bytes, which the loader adds to its running
        // total.
        localDataDownLoader.updateDownloadLength(values[0]);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Long doInBackground(String... params) {
        if (isCancelled())
            return null;
        String url = params[0];
        if (url == null) {
            return null;
        }
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);

        RandomAccessFile accessFile = null;
        OutputStream output = null;
        boolean isOutputOpened = false;
        LocalDataDownloadInfo localDataDownloadInfo = null;
        try {
            File cswnoFileLocal = new File(localPath);
            //检查数据库中是否保存了相应的下载信息
            localDataDownloadInfo = LocalDataManageDB.getInstance().getDownloadInfoByCuwidappAndTaskId(cuwidapp, taskId, accnoId);
            // Resuming needs both the partial file and its record. If either is missing, the range
            // starts at the original beginPosition and the loader's total is reset to 0.
            if (cswnoFileLocal.exists() && localDataDownloadInfo != null) {
                if (localDataDownloadInfo.isDownloadSuccess() == 1) {
                    // 已下载完成
                    return 4L;
                }
                // 从已下载的位置继续下载
                beginPosition += localDataDownloadInfo.getDownloadLength();
                downloadLength = localDataDownloadInfo.getDownloadLength();
                // The saved bytes are added to the loader's total, so the progress percent counts
                // what is already on disk.
                localDataDownLoader.setDownloadLength(downloadLength);
            } else {// 本地文件或数据库中保存的下载信息不存在
                localDataDownLoader.resetDownloadLength();// 固定重置下载长度为0
            }

            Header header_size = new BasicHeader("Range", "bytes=" + beginPosition + "-" + endPosition);
            request.addHeader(header_size);
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Non-2xx replies take the IOException path, which saves progress and returns 3.
            if (statusCode < 200 || statusCode >= 300) {
                throw new IOException("HTTP status " + statusCode);
            }
            InputStream input = response.getEntity().getContent();
            // 指定从beginPosition位置开始写文件
            accessFile = new RandomAccessFile(cswnoFileLocal, "rw");
            // Mode rw creates the file if it is absent and keeps existing bytes, so writing after
            // the seek continues where the saved data ends.
            accessFile.seek(beginPosition);
            int size = -1;
            byte[] buffer = new byte[1024];
            while ((size = input.read(buffer)) != -1) {
                accessFile.write(buffer, 0, size);
                downloadLength = downloadLength + size;
                publishProgress(size);
                // Cancellation is checked after every chunk, so at most one more buffer is written
                // once cancel is requested. The stored length is cumulative and includes resumed
                // bytes.
                if (isCancelled()) {
                    // 被取消时保存未完成的下载信息
                    if (localDataDownloadInfo == null) {
                        localDataDownloadInfo = new LocalDataDownloadInfo();
                    }
                    localDataDownloadInfo.setDownloadLength(downloadLength);
                    localDataDownloadInfo.setTaskId(taskId);
                    localDataDownloadInfo.setDownloadSuccess(0);
                    localDataDownloadInfo.setCuwidapp(cuwidapp);
                    LocalDataManageDB.getInstance().insertDownloadInfo(localDataDownloadInfo, accnoId);
                    return null;
                }
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            if (localDataDownloadInfo == null) {
                localDataDownloadInfo = new LocalDataDownloadInfo();
            }
            localDataDownloadInfo.setDownloadLength(downloadLength);
            localDataDownloadInfo.setTaskId(taskId);
            localDataDownloadInfo.setDownloadSuccess(0);
            localDataDownloadInfo.setCuwidapp(cuwidapp);
            LocalDataManageDB.getInstance().insertDownloadInfo(localDataDownloadInfo, accnoId);
            return TASK_TIME_OUT;
        } finally {
            try {
                if (request != null) {
                    // The connection is released whichever way the try block was left, including
                    // the early return of 4L.
                    request.abort();
                }
                if (isOutputOpened) {
                    output.close();
                }
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the response stream ends. The record is stored with downloadSuccess 1, so a
        // later run that finds the file returns 4 at once.
        if (localDataDownloadInfo == null) {
            localDataDownloadInfo = new LocalDataDownloadInfo();
        }
        localDataDownloadInfo.setDownloadLength(downloadLength);
        localDataDownloadInfo.setTaskId(taskId);
        localDataDownloadInfo.setDownloadSuccess(1);
        localDataDownloadInfo.setCuwidapp(cuwidapp);
        LocalDataManageDB.getInstance().insertDownloadInfo(localDataDownloadInfo, accnoId);
        return 4L;
    }

}
