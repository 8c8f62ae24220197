/*
 * Callback interface a downloader reports to: an error, the finished file with its client
 * position, or progress against total size.
 */
package com.welvelin.cloudtraining.socket.listener;

import java.io.File;

/**
 * 下载文件进度回调接口
 */
public interface OnFileDownloadListener {
    void onError(Exception e);

    void onResponse(File file, int position);//下载成功响应接口,文件，客户端code

    void inProgress(float progress, long total, int position);//进度，文件大小，客户端code
}
