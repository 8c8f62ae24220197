/*
 * Static helpers for a tracking SDK: a one-time initialisation with a remote config, a regex
 * lookup of a monitor link inside an ad URL, and a dispatch that passes exposure or click URLs to
 * the SDK depending on which vendor keyword the monitor setting names. isMMAInited is a plain
 * static flag, so the SDK is initialised at most once per process unless the flag is reset.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pptv.cn.com.mma.mobile.tracking.api.Countly;

public class VastAdMonitor
{
  public static final String ADMASTER = "admaster";
  public static final String MIAOZHEN = "miaozhen";
  public static final String CONFIG_URL = "http://ads.example/mma/sdkconfig.xml";
  public static boolean isMMAInited = false;

  public static void initAdMaster(Context context)
  {
    if (!isMMAInited)
    {
      LogUtils.info("adslog: init mma sdk");
      isMMAInited = true;
      Countly.sharedInstance().init(context, "http://ads.example/mma/sdkconfig.xml");
    }
  }

  public static void unitAdMaster()
  {
  }

  /**
   * The setting is a list of regexes separated by "|", each needing a capture group. Group 1 of
   * the first pattern found anywhere in adURL is returned, else null. E.g. patterns
   * "a=(\w+)|b=(\w+)" with URL "x?b=7" return "7".
   */
  public static String matchMonitorLink(String adURL, String sdkMonitorStr)
  {
    String monitorLink = null;

    if (!TextUtils.isEmpty(sdkMonitorStr)) {
        String[] patterns = sdkMonitorStr.split("\\|");

      for (String regex : patterns)
      {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(adURL);

        if (matcher.find())
        {
          monitorLink = matcher.group(1);
          return monitorLink;
        }
      }

    }

    return monitorLink;
  }

  /**
   * An empty setting returns false. A null URL returns true without sending. Only the first
   * keyword's setting sends anything: a click or exposure, chosen by bAdClick, for URLs containing
   * either keyword. Under the second keyword's setting, a URL containing that keyword returns true
   * without sending.
   */
  public static boolean sendMonitorReq(Context context, String adURLStr, String sdkMonitorStr, boolean bAdClick)
  {
    if (!TextUtils.isEmpty(sdkMonitorStr)){
    	if (adURLStr == null) 
    		return true;
    	
	    LogUtils.error("sendMonitorReq: clickTrackingUrl="+adURLStr+", sdkMonitor="+sdkMonitorStr);
    	
	    if (sdkMonitorStr.contains("admaster")) {
	        if (adURLStr.contains("admaster")||adURLStr.contains("miaozhen")){
	            if (bAdClick)
	            {
	            	Countly.sharedInstance().onClick(adURLStr);
	            } else {
	            	Countly.sharedInstance().onExpose(adURLStr);
	            }
	
	            return true;
	          }
		    } else if (sdkMonitorStr.contains("miaozhen")) {
				  if (adURLStr.contains("miaozhen")) {
				      return true;
	      }
      }
    }

    return false;
  }
}
