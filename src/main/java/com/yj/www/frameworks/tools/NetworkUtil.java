/*
 * Reports whether the device has a connected network, either any active one or Wi-Fi in
 * particular, by querying ConnectivityManager afresh on each call.
 */
package com.yj.www.frameworks.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * [工具类/通用] 网络工具类
 * 
 */
public final class NetworkUtil {
	private NetworkUtil() {
		// Throwing here blocks creation even through reflection.
		throw new RuntimeException();
	}

	/**
	 * 判断是否有网络连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean res = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, and that case reports false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			res = true;
		}
		return res;
	}

	/**
	 * 判断WIFI网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		boolean res = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checking for null before isConnected means a device without Wi-Fi hardware reports
		// false.
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected()) {
			res = true;
		}
		return res;
	}
}
