/*
 * Checks this app's runtime state in two ways: one scans the running services reported by
 * ActivityManager for a class name, and the other walks the Activity list kept in
 * CloudTrainingApplication.actsAll.
 */
package com.welvelin.cloudtraining.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;

import java.util.List;

/**
 * 查询本应用的服务和界面是否还在运行。
 */
public class CommonUtil {

	/**
	 * @param className 服务的完整类名
	 */
	public static boolean isServiceRunning(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className)) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Integer.MAX_VALUE asks for every entry. The match is on the full class name, so a simple
		// name never matches.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service != null && className.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 本应用记下的界面（CloudTrainingApplication.actsAll）都已结束时返回 true。
	 */
	public static boolean isAllActivityKill(Context context) {
		// An empty list counts as all finished, so this returns true before any Activity is
		// recorded.
		for (Activity act : CloudTrainingApplication.actsAll) {
			if (!act.isFinishing() && !act.isDestroyed()) {
				return false;
			}
		}
		return true;
	}
}
