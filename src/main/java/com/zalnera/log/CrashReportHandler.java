/*
 * Sends crash reports by two routes, both ending in a multipart POST of one file. The Bundle route
 * first asks the log server by GET whether to upload and where, and uploads only when the reply
 * allows it. The string route builds the query itself, encodes it and uploads straight to a fixed
 * endpoint. Every failure is logged and reported as false rather than thrown.
 */
package com.zalnera.log;

import android.os.Bundle;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.PPTVBase64Encoding;
import com.zalnera.videoplayer.utils.UnicomHttpUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Set;

public class CrashReportHandler {
	public static final long UNIX_FILETIME_MILLISECOND_DIFF = 11644473600000L;
	/**
	 * Used for the body delimiters in upload, while the Content-Type header uses upload's local
	 * boundary. The two strings must stay identical, or the server cannot split the parts.
	 */
	public static final String BOUNDARY = "---------7d4a6d158c9";

	private static boolean postBundleCrashReport(Bundle params, File logOrMiniDump){
		boolean isSuccess = false;
		try {
			String htmlData = LogHttpUtils.httpGets("http://log.client.video.example/up.do", params).getData();
			CrashUpModel entity = new CrashUpModel().getCrashUpModel(htmlData);

			// The upload happens only when result and updump are true and uptype is 2, and the
			// file goes to the server-given upurl. Any other reply returns false without sending
			// the file.
			if(entity.result && entity.updump){
				if(entity.uptype == 2){
					isSuccess = upload(entity.upurl, logOrMiniDump);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(), e);
		}
		return isSuccess;
	}

	private static boolean postCrashReportParams(String platform, String gid,
			String pid, String version, String dmpName, String rcp,
			String upcode, File logOrMiniDump){
		boolean isSuccess = false;
		try {
			String urlStr;
			Bundle params= new Bundle();
			params.putString("platform", platform);
			params.putString("gid", gid);
			params.putString("pid", pid);
			params.putString("version", version);
			params.putString("mac", dmpName);
			params.putString("reason", rcp);
			params.putString("ec", upcode);

			LogUtils.error("CrashHandler:params::"+params);

			StringBuffer sb = new StringBuffer();
			// Pairs are joined as key=value with & in the Bundle's key-set order, which the put
			// order does not fix, and values are not URL-encoded first.
			Set<String> keys = params.keySet();
			int count = 0;
			for(String key:keys){
				if(count>0){
					sb.append("&");
				}
				sb.append(key+"="+params.getString(key));
				count++;
			}
			String str = sb.toString();
			LogUtils.error("加密前:: "+str.trim());
			// The whole query string is passed through PPTVBase64Encoding with the key argument
			// and appended after the question mark.
			urlStr="http://log.upload.example/upload/up.php?"+PPTVBase64Encoding.encode(str.trim(), "ENCODING_KEY");
			LogUtils.error("CrashLog_url:: http://log.upload.example/upload/up.php?"+str.trim());

			LogUtils.error("CrashLog_url:: "+urlStr);
			/**
			 * 将文件上传
			 */
			isSuccess = upload(urlStr, logOrMiniDump);

		} catch (Exception e) {
			LogUtils.error(e.toString().trim(), e);
		}
		return isSuccess;
	}

	public static boolean postCrashReport(Bundle params, File logOrMiniDump) {
		return postBundleCrashReport(params, logOrMiniDump);
	}

	public static boolean postCrashReport(String platform, String gid,
			String pid, String version, String dmpName, String rcp,
			String upcode, File logOrMiniDump) {
		return postCrashReportParams(platform, gid, pid, version, dmpName, rcp, upcode, logOrMiniDump);
	}
	
	
	/**
	 * Writes one form-data part named file: a boundary line, the disposition with the file name,
	 * the octet-stream type, a blank line, the bytes in 1 KB reads, then the closing boundary.
	 * True means the response body was read without an exception. HttpURLConnection's
	 * getInputStream throws for 4xx and 5xx statuses, so those give false.
	 */
	public static boolean upload(String actionUrl, File uploadFile) {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "---------7d4a6d158c9";
		try {

			HttpURLConnection con = (HttpURLConnection) UnicomHttpUtil.getConntion(actionUrl, null);

			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false); // post方式不能使用缓存
			// 设置http链接属性
			con.setConnectTimeout(10 * 1000);
			con.setReadTimeout(10 * 1000);

			con.setRequestMethod("POST");
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty("Charsert", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			// 请求体
			byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();// 定义最后数据分隔线
			// 上传文件
			StringBuilder sb1 = new StringBuilder();
			sb1.append(twoHyphens + BOUNDARY + end);
			sb1.append("Content-Disposition: form-data;name=\"file\";filename=\"" + uploadFile.getName() + "\"" + end);
			sb1.append("Content-Type:application/octet-stream" + end + end);
			byte[] data = sb1.toString().getBytes();
			ds.write(data);
			DataInputStream dis = new DataInputStream(new FileInputStream(uploadFile));
			int len = 0;
			byte[] buff = new byte[1024];
			while ((len = dis.read(buff)) != -1) {
				ds.write(buff, 0, len);
			}
			ds.write(end.getBytes());
			dis.close();

			// 请求结束标志
			ds.write(endData);
			ds.flush();
			ds.close();
			StringBuilder sb = new StringBuilder();

			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));

			String str = "";
			while ((str = br.readLine()) != null) {
				sb.append(str + "\n");
			}
			br.close();
			LogUtils.info("uploader 响应：" + sb.toString().trim());
			return true;
		} catch (Exception e) {
			LogUtils.info("uploader:" + e);
			return false;
		}

	}
}
