/*
 * Reports device details: a fixed type string, the model without spaces, a UUID string derived
 * from the Android ID, the telephony device ID and the SIM serial, and the SIM serial alone.
 * Telephony values that come back null are replaced by empty strings before use.
 */
package com.yj.www.frameworks.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yj.www.frameworks.app.BaseAppContext;

import java.util.UUID;

public class DeviceUtil {
	/**
	 * 设备类型
	 */
	public static String getDeviceType() {
		return "ANDROID";
	}

	/**
	 * 设备型号
	 */
	public static String getDeviceModel() {
		// Removing spaces turns a model such as "Model X 1" into "ModelX1".
		return Build.MODEL.replace(" ", "");
	}

	/**
	 * 获取设备识别码
	 */
	public static String getDeviceId() {
		final TelephonyManager tm = (TelephonyManager) BaseAppContext.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial;
		final String androidId;
		tmDevice = tm.getDeviceId();
		if (tmDevice == null) {
			tmDevice = "";
		}
		tmSerial = tm.getSimSerialNumber();
		if (tmSerial == null) {
			tmSerial = "";
		}

		androidId = Settings.Secure.getString(BaseAppContext.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The Android ID hash fills the high 64 bits; the low 64 bits combine the device ID hash
		// shifted up 32 bits with the SIM serial hash, so the same three inputs give the same
		// string each time.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	/**
	 * sim
	 */
	public static String getSim() {
		final TelephonyManager tm = (TelephonyManager) BaseAppContext.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmSerial;
		tmSerial = tm.getSimSerialNumber();
		// Null becomes an empty string, so this method never returns null.
		if(tmSerial==null){
			tmSerial="";
		}
		return tmSerial;
	}
}
