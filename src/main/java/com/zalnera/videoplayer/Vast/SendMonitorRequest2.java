/*
 * Works like SendMonitorRequest, except that every instance carries a BaseBipLog template, so
 * doRequest can report requests that still fail after retries. The static sendMonitor methods pass
 * their baselog to each thread they start. URLs for which VastAdMonitor.sendMonitorReq returns
 * true get no thread.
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
public class SendMonitorRequest2 extends Thread {

	private final String url;
	private final Context context;
	/**
	 * Template cloned into an AdErrorLog for each failure report; because of the cast in
	 * doRequest, it must be an AdErrorLog at run time, or a ClassCastException ends that request
	 * in the outer catch.
	 */
	private BaseBipLog bipLog;
	private Pattern jpAdPattern = Pattern
			.compile("^http://jp\\.as\\.adserver\\.example.*[?&]act=1000.*");

	public SendMonitorRequest2(String url, Context context, BaseBipLog bipLog) {
		this.url = url;
		this.context = context;
		this.bipLog = bipLog;
	}

    /**
     * 发送监测
     * @param rmurl 不为空时在链接后加上&rmurl=
     */
    public static void sendMonitor(Context mContext,BaseBipLog baselog,String url,String sdkpath,boolean needQuoto,String rmurl) {
        // A null or empty url sends nothing; otherwise each '|'-separated piece is tried on
        // VastAdMonitor first, and rmurl is added only to non-empty pieces that need a thread.
        if (!TextUtils.isEmpty(url)) {
            String[] adurl = SendMonitorRequest.splitUrls(url);
            for (String mUrl : adurl)
                if (!VastAdMonitor.sendMonitorReq(mContext, mUrl, sdkpath, needQuoto)) {
                    if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(rmurl)) {
                        mUrl += "&rmurl=" + URLEncoder.encode(rmurl);
                    }
                    new SendMonitorRequest2(mUrl, mContext, baselog).start();
                }
        }
    }

    /**
     * 发送监测
     */
    public static void sendMonitor(Context mContext,BaseBipLog baselog,String url,String sdkpath,boolean needQuoto) {
        if (!TextUtils.isEmpty(url)){
            String[] adurl = SendMonitorRequest.splitUrls(url);
            for(String mUrl : adurl)
                if (!VastAdMonitor.sendMonitorReq(mContext, mUrl,sdkpath, needQuoto)){
                    new SendMonitorRequest2(mUrl,mContext,baselog).start();
                }
        }
    }

	public static String[] splitUrls(String urls) {
		return TextUtils.isEmpty(urls) ? null : urls.split("\\|");
	}

	public void doRequest(String tmpAdUrl) {
		try {
            BaseLocalModel baseLocalModel=null;
			// At most three attempts, stopping at the first 2xx status; a null result counts as a
			// failed attempt and is retried.
			for (int tryIndex = 0; tryIndex < 3; tryIndex++) {
                baseLocalModel = HttpUtils_2.httpGetForAD(context, tmpAdUrl, true);

                if(baseLocalModel!= null){
                    if(baseLocalModel.getErrorCode()<300&&baseLocalModel.getErrorCode()>=200)
                        break;
                }
                // 重试
                LogUtils.error("adlog: send ad monitor fails: " + tryIndex);

			}
			
			// Uses the final attempt's status: codes outside 200–299 produce a cloned error log.
			// Its type depends on whether the URL starts with the jp prefix, and the URL and code
			// (for example "500") are attached before sendLog.
			if ((baseLocalModel.getErrorCode() >= 300 || baseLocalModel.getErrorCode() < 200)
					&& bipLog != null) {
				try {
					AdErrorLog adErrorLog = (AdErrorLog) bipLog.clone();
					// jp.as.adserver.example 失败情况
					boolean isJpUrl = tmpAdUrl != null
							&& tmpAdUrl.startsWith("http://jp.as.adserver.example");
					if (isJpUrl) {
						adErrorLog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());
						// 上报失败，使用jp接口返回广告列表时
						boolean act1000 = tmpAdUrl != null
								&& jpAdPattern.matcher(tmpAdUrl).matches();
						if (act1000) {
							adErrorLog.setCnt(1);
						}
					}
					// 第三方监测接口失败
					else {
						adErrorLog
								.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL
										.val());
					}
					adErrorLog.setReqUrl(tmpAdUrl);
					adErrorLog.setRspCode(baseLocalModel.getErrorCode() + "");
					adErrorLog.sendLog(context);
				} catch (CloneNotSupportedException e) {
					LogUtils.error("adlog: clone ad log fails, message:"
							+ e.getMessage());
				}
			}
		} catch (Exception e) {
			LogUtils.debug("adlog: 发送第三方检测失败" + tmpAdUrl);
			LogUtils.error(e.toString(), e);
		}
	}

	@Override
	public void run() {
		try {
			// The url field may itself hold several '|'-joined URLs; each is requested in order on
			// this one thread, so a slow URL, with its retries, delays the ones after it.
			if (null != url && !url.equals("")) {
				String[] adUrls = splitUrls(url);
				for (int i = 0; i < adUrls.length; i++) {
					LogUtils.debug("zhangsan monitor:" + i + "---"
							+ adUrls[i]);
					doRequest(adUrls[i]);
				}
			}
		} catch (Exception e) {
			LogUtils.error("发送第三方检测失败:" + e);
		}
	}

}
