/*
 * Answers connectivity questions from the active network reported by ConnectivityManager.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStateUtils {

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, and then both checks return false.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetWorkConn(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接是否为 WiFi
	 */
	public static boolean isWifiNetWork(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// Only TYPE_WIFI counts, so mobile data or any other active network type returns false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
