/*
 * Callback interface an uploader reports to: an error, the server response with its file, or
 * integer progress.
 */
package com.welvelin.cloudtraining.socket.listener;

import java.io.File;

/**
 * 上传文件进度回调接口
 */
public interface OnUploadFileListener {
    void onError(Exception e);

    void onResponse(String response, File file);

    void onProgress(int progress);
}
