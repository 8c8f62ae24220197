/*
 * Sends ad monitoring requests, where one string may hold several URLs joined by '|'. The static
 * sendMonitor methods split the string and first hand each URL to VastAdMonitor.sendMonitorReq.
 * Only URLs for which that call returns false get a new thread of this class. On that thread, run
 * splits the URL string again and calls doRequest for each piece. doRequest retries the HTTP GET
 * and, when a BaseBipLog template was given, reports a lasting failure as an AdErrorLog.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.HttpUtils_2;
import com.zalnera.videoplayer.utils.LogUtils;

import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 发送广告监测请求的线程
 *
 */
public class SendMonitorRequest extends Thread {

	private String url = null;
	private Context context = null;
	private BaseBipLog bipLog=null;
	private Pattern jpAdPattern=Pattern.compile("^http://jp\\.as\\.adserver\\.example.*[?&]act=1000.*");

	public SendMonitorRequest(String url,Context context){
		this.url = url;
		this.context = context;
	}

	/**
	 * With a non-null bipLog, doRequest can report failures; the two-argument constructor leaves
	 * it null, so failures are only logged.
	 */
	public SendMonitorRequest(String url,Context context,BaseBipLog bipLog){
		this.url = url;
		this.context = context;
		this.bipLog=bipLog;
	}

	public static void sendMonitor(Context mContext,String url,String sdkpath,boolean needQuoto,String rmurl){
		if (!TextUtils.isEmpty(url)){
			String[] adurl = splitUrls(url);
			for(String mUrl : adurl)
				if (!VastAdMonitor.sendMonitorReq(mContext, mUrl, sdkpath, needQuoto)){
					// rmurl is URL-encoded and appended as an extra query parameter, but only to
					// non-empty URLs that fall through to the thread path.
					if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(rmurl)){
						mUrl += "&rmurl=" + URLEncoder.encode(rmurl);
					}
					new SendMonitorRequest(mUrl,mContext).start();
				}
		}
	}

	public static void sendMonitor(Context mContext,String url,String sdkpath,boolean needQuoto){
		if (!TextUtils.isEmpty(url)){
			String[] adurl = splitUrls(url);
			for(String mUrl : adurl)
				if (!VastAdMonitor.sendMonitorReq(mContext, mUrl, sdkpath, needQuoto)){
					new SendMonitorRequest(mUrl,mContext).start();
				}
		}
	}

	/**
	 * Returns null for null or empty input; otherwise "a|b" gives ["a", "b"] and "a||b" gives an
	 * empty middle element.
	 */
	public static String[] splitUrls(String urls) {
		return TextUtils.isEmpty(urls) ? null : urls.split("\\|");
	}

	public void doRequest(String tmpAdUrl){
		try {
			BaseLocalModel baseLocalModel=null;
			// Up to three GET attempts; the loop stops early on the first status in 200–299, so a
			// 503 followed by a 200 takes two attempts.
			for(int tryIndex=0;tryIndex<3;tryIndex++){
				baseLocalModel = HttpUtils_2.httpGetForAD(context, tmpAdUrl,true);
				if(baseLocalModel!= null){
					if(baseLocalModel.getErrorCode()<300&&baseLocalModel.getErrorCode()>=200)
						break;
				}
				// 重试
				LogUtils.error("adlog: send ad monitor fails: "+tryIndex);
			}
			// Uses the last response's code, and reports a failure only when a bipLog template
			// exists; each report works on its own clone. For example, a URL without the jp prefix
			// that got 404 is logged with REQ_THIRD_MONITOR_FAIL and response code "404".
			if((baseLocalModel.getErrorCode() >=300 || baseLocalModel.getErrorCode() < 200) && bipLog!=null){
				try{
					AdErrorLog adErrorLog = (AdErrorLog) bipLog.clone();
					// jp.as.adserver.example 失败情况
					boolean isJpUrl = tmpAdUrl != null && tmpAdUrl.startsWith("http://jp.as.adserver.example");
					if (isJpUrl) {
						adErrorLog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());
						// 上报失败，使用jp接口返回广告列表时
						boolean act1000 = tmpAdUrl != null && jpAdPattern.matcher(tmpAdUrl).matches();
						// A jp-prefixed URL whose query also carries act=1000 has the report's
						// count set to 1.
						if (act1000) {
							adErrorLog.setCnt(1);
						}
					}
					// 第三方监测接口失败
					else{
						adErrorLog.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
					}
					adErrorLog.setReqUrl(tmpAdUrl);
					adErrorLog.setRspCode(baseLocalModel.getErrorCode()+"");
					adErrorLog.sendLog(context);
				}catch (CloneNotSupportedException e) {
					LogUtils.error("adlog: clone ad log fails, message:"+e.getMessage());
				}
			}
		} catch (Exception e) {
			LogUtils.error("adlog: 发送第三方检测失败"+tmpAdUrl);
			LogUtils.error(e.toString(), e);
		}
	}
	@Override
	public void run() {
		try{
			
			if(null!=url&&!url.equals("")){
				String[] adUrls=splitUrls(url);
				for(int i=0;i<adUrls.length;i++){
					LogUtils.debug("zhangsan monitor:" + i + "---" + adUrls[i]);
					doRequest(adUrls[i]);
				}
			}
		}catch (Exception e) {
			LogUtils.debug("发送第三方检测失败");
			LogUtils.error(e.toString(), e);
		}
	}

}
