/*
 * Downloads one file in the background with an HTTP GET into the download folder, resuming from a
 * saved byte count. The DownloadInfo record found by gpfileId decides whether to skip, resume or
 * restart, and the DownLoader is told the size of each chunk written. Progress is saved through
 * DownloadInfoDAO on cancellation mid-transfer and when the transfer ends.
 */
package com.welvelin.cloudtraining.util.download;

import android.content.Context;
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

public class DownloadTask extends AsyncTask<String, Integer, Long> {
	private DownLoader downloador;
	private DownloadInfoDAO downloadInfoDAO;

	private String url;
	private String fileName;
	private String gpfileId;
	private int taskId;
	/**
	 * Byte offset from the caller; when resuming, the saved length is added before the request.
	 */
	private long beginPosition;
	/**
	 * Bytes stored so far, starting from the saved length when resuming; this is the value saved.
	 */
	private long downloadLength;

	private static final String TAG = "DownloadTask";

	public DownloadTask(String fileUpId, String fileName, int taskId, long beginPosition, DownLoader downloador,
			Context context) {
		this.fileName = fileName;
		this.taskId = taskId;
		this.gpfileId = fileUpId;
		this.beginPosition = beginPosition;
		this.downloador = downloador;
		downloadInfoDAO = DownloadInfoDAO.getInstance(context.getApplicationContext());
	}

	@Override
	protected void onPreExecute() {
		Log.e(TAG, "onPreExecute");
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected void onPostExecute(Long aLong) {
	}

	@Override
	protected Long doInBackground(String... params) {
		// A task cancelled before it starts returns without touching the network or the record.
		if(isCancelled() == false){
			url = params[0];
			
			if (url != null) {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				
				RandomAccessFile fos = null; 
				OutputStream os = null;
				DownloadInfo item = null;
				int downloadSuccess = 1;
	
				try {
					File file = new File(DownloadUtils.getDownloadPath(), fileName);
					item = downloadInfoDAO.getDownloadInfoByGpid(gpfileId);
					
					// Resumes only when both the partial file and its record exist; a finished
					// record skips the download entirely. Otherwise the DownLoader's counter is
					// reset.
					if(file.exists() && item != null){
						if(item.isDownloadSuccess() == 1){
							return null;
						}else if(item != null){
							beginPosition += item.getDownloadLength();
							downloadLength = item.getDownloadLength();
						}
					}else {
						downloador.resetDownloadLength();
					}
					
					// Requests only the missing tail: with beginPosition 0 and 4096 bytes saved,
					// the header is bytes=4096- and writing starts at offset 4096.
					Header header = new BasicHeader("Range", "bytes=" + beginPosition + "-");
					httpGet.addHeader(header);
					HttpResponse hr = httpClient.execute(httpGet);
					int statusCode = hr.getStatusLine().getStatusCode();
					// Statuses outside 200-299 become an IOException, which saves the record as
					// not complete.
					if (statusCode < 200 || statusCode >= 300) {
						throw new IOException("HTTP status " + statusCode);
					}
					InputStream response = hr.getEntity().getContent();
					
					fos = new RandomAccessFile(file, "rw");
					fos.seek(beginPosition);
					
					byte[] buffer = new byte[1024];
					int length = -1;
					// Copies in 1024-byte chunks; cancellation is checked after each chunk is
					// written.
					while ((length = response.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
						downloadLength += length;
						
						downloador.updateDownloadLength(length);
						
						if(isCancelled()){
							// 取消时保存已下载长度，不标记为完成
							if(item == null){
								item = new DownloadInfo();					
							}
							item.setUrl(url);
							item.setDownloadLength(downloadLength);
							item.setTaskId(taskId);
							item.setDownloadSuccess(0);
							item.setGpfsid(gpfileId);
							downloadInfoDAO.insertDownloadInfo(item);
							return null;
						}
					}
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
				} catch (IOException e) {
					downloadSuccess = 0;
					Log.e(TAG, e.getMessage());
				} finally {
					 try{
						 if(httpGet != null){
							 // Aborting the request releases its connection before the file is
							 // closed.
							 httpGet.abort();
						 }
						 if(os != null ){
							 os.close();
						 }
						 if(fos != null ){
							 fos.close();
						 }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Reached after a normal end and also after a caught IOException; a failed
				// transfer is recorded as not complete so it can be resumed.
				if(item == null){
					item = new DownloadInfo();					
				}
				item.setUrl(url);
				item.setDownloadLength(downloadLength);
				item.setTaskId(taskId);
				item.setDownloadSuccess(downloadSuccess);
				item.setGpfsid(gpfileId);
				downloadInfoDAO.insertDownloadInfo(item);
			}
			return null;
		} else {
			return null;
		}
	}
}
