/*
 * Application subclass that records itself as a static instance on creation, sets DEBUG and the
 * log level from the debuggable flag, and starts the shared Volley request queue. It also keeps a
 * static key-value cache in a HashMap. String, Integer, Long, Float and Boolean values are
 * mirrored to SharedPreferences and survive a restart, while other types stay in memory only.
 */
package com.yj.www.frameworks.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.yj.www.frameworks.config.ApplicationConfig;
import com.yj.www.frameworks.network.RequestManager;
import com.yj.www.frameworks.tools.LogUtil;
import com.yj.www.frameworks.tools.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseAppContext extends Application {
	
	public static boolean DEBUG;

	public static Application instance;

	protected static LogUtil log = new LogUtil("AppContext");
	
	/**
	 * Not synchronized, and every static cache method below reads or writes this map.
	 */
	private static Map<String, Object> runtimeCache = new HashMap<String, Object>();
	
	public static Application getApplication() {
		return instance;
	}

	public static void setInstance(Application instance) {
		BaseAppContext.instance = instance;
		init(instance);
		RequestManager.getRequestQueue().start();
	}

	@SuppressWarnings("unchecked")
	public static <T> T getFromRuntimeCache(String key) {
		T res = (T) runtimeCache.get(key);
		// On a memory miss it reads the stored value from SharedPreferences without copying it
		// back into the map, so each later miss reads preferences again.
		if (res == null && SharedPreferenceUtil.get().contains(key)) {
			res = (T) SharedPreferenceUtil.get().getAll().get(key);
		}

		return res;
	}

	public static <T> void putRuntimeCache(String key, T value) {
		runtimeCache.put(key, value);
		// Any other type, and null, stays in memory only. Stored values are written asynchronously
		// with apply.
		if (value instanceof String) {
			SharedPreferenceUtil.get().edit()
					.putString(key, (String) value).apply();
		} else if (value instanceof Integer) {
			SharedPreferenceUtil.get().edit()
					.putInt(key, (Integer) value).apply();
		} else if (value instanceof Long) {
			SharedPreferenceUtil.get().edit()
					.putLong(key, (Long) value).apply();
		} else if (value instanceof Float) {
			SharedPreferenceUtil.get().edit()
					.putFloat(key, (Float) value).apply();
		} else if (value instanceof Boolean) {
			SharedPreferenceUtil.get().edit()
					.putBoolean(key, (Boolean) value).apply();
		}

	}

	public static void removeRuntimeCache(String key) {
		if (containsRuntimeCache(key)) {
			runtimeCache.remove(key);
		}
		if (SharedPreferenceUtil.get().contains(key)) {
			SharedPreferenceUtil.get().edit().remove(key).apply();
		}
	}

	public static boolean containsRuntimeCache(String key) {
		return runtimeCache.containsKey(key);
	}

	public static void clearAllRuntimeCache() {
		runtimeCache.clear();
		SharedPreferenceUtil.get().edit().clear().apply();
	}
	
	@Override
	public void onCreate() {
        super.onCreate();
        setInstance(this);
	}

	private static void init(Application application) {
		// Masks the debuggable bit out of the application flags, so DEBUG is true only for a
		// debuggable build.
		DEBUG = (application.getApplicationInfo().flags
				& ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
		if (DEBUG) {
			// log level
			ApplicationConfig.LOG_LEVEL = 1118480;
		} else {
			// log level
			ApplicationConfig.LOG_LEVEL = 0;
		}
	}
}
