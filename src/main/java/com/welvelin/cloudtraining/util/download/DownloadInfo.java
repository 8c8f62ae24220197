/*
 * A plain holder passed between DownloadInfoDAO and its callers. The setters do no checking.
 */
package com.welvelin.cloudtraining.util.download;

/**
 * download_info 表的一行：按小组文件 id（gpfsid）记录已下载的字节数，downloadSuccess 为 1 表示已完成。
 */
public class DownloadInfo {
	private String url;
	private String gpfsid;
	/**
	 * Stored in the task_id column.
	 */
	private int taskId;
	/**
	 * Stored in the download_length column.
	 */
	private long downloadLength;
	private int downloadSuccess;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGpfsid() {
		return gpfsid;
	}

	public void setGpfsid(String gpfsid) {
		this.gpfsid = gpfsid;
	}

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

	/**
	 * 1 表示已完成，0 表示未完成。
	 */
	public int isDownloadSuccess() {
		return downloadSuccess;
	}

	public void setDownloadSuccess(int downloadSuccess) {
		this.downloadSuccess = downloadSuccess;
	}
}
