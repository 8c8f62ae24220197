/*
 * Plain holder for one row of download progress with no logic of its own; both success getters
 * return the same int, so callers compare it with 1 rather than test a boolean.
 */
package com.welvelin.cloudtraining.util.localdata;

/**
 * download_info 表的一行：某文件（cuwidapp）某下载线程（taskId）已写入的字节数，downloadSuccess 为 1 表示已完成。
 */
public class LocalDataDownloadInfo {
    private int taskId;
    /**
     * A long, so byte counts beyond the int range fit.
     */
    private long downloadLength;
    private int downloadSuccess;
    private String cuwidapp;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public int getDownloadSuccess() {
        return downloadSuccess;
    }

    /**
     * 与 getDownloadSuccess 相同，1 表示已完成。
     */
    public int isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(int downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public String getCuwidapp() {
        return cuwidapp;
    }

    public void setCuwidapp(String cuwidapp) {
        this.cuwidapp = cuwidapp;
    }
}
