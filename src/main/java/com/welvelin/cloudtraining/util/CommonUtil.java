package com.welvelin.cloudtraining.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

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
	 * 本应用的任务栈里已没有任何界面时返回 true。
	 */
	public static boolean isAllActivityKill(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return true;
		}
		List<ActivityManager.AppTask> tasks = am.getAppTasks();
		if (tasks != null) {
			for (ActivityManager.AppTask task : tasks) {
				try {
					if (task.getTaskInfo().numActivities > 0) {
						return false;
					}
				} catch (IllegalArgumentException e) {
					// 任务已被移除
				}
			}
		}
		return true;
	}
}
