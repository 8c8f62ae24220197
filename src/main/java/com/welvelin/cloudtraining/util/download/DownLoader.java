/*
 * Holds one shared byte counter. Every method locks the object, so tasks on different threads can
 * add to it safely: two 4096-byte writes give 8192.
 */
package com.welvelin.cloudtraining.util.download;

/**
 * 一个文件的下载进度；各 DownloadTask 写入时累加，重新开始时清零。
 */
public class DownLoader {
	private long downloadLength;

	public synchronized void resetDownloadLength() {
		downloadLength = 0;
	}

	public synchronized void updateDownloadLength(long size) {
		downloadLength += size;
	}

	public synchronized long getDownloadLength() {
		return downloadLength;
	}
}
