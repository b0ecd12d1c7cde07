/*
 * Wraps android.util.Log so that a message is written only when ApplicationConfig.LOG_LEVEL has
 * the bit for its level: 0x10 for debug, 0x100 for info, 0x1000 for warn and 0x10000 for error.
 * LOG_LEVEL is read on every call, so a change made later by LoadConfigUtil also affects existing
 * instances.
 */
package com.yj.www.frameworks.tools;

import android.util.Log;

import com.yj.www.frameworks.config.ApplicationConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * [工具类/通用] 日志打印的工具类
 *
 */
public final class LogUtil {
	
	private String tag;

	public LogUtil(String tag) {
		if (tag == null) {
			// A null tag is replaced by a counter shared across instances, giving tags "1", "2"
			// and so on.
			int i = id.incrementAndGet();
			tag = String.valueOf(i);
		}
		this.tag = tag;
	}

	public LogUtil(Class<?> clazz) {
		this(clazz.getName());
	}

	//-----static----
	private static final AtomicInteger id = new AtomicInteger(0);

	private boolean isLog(int logLevel) {
		// Every bit of logLevel must be set, so with LOG_LEVEL 0x1110 the error calls print
		// nothing.
		return (ApplicationConfig.LOG_LEVEL & logLevel) == logLevel;
	}

	public void d(String msg) {
		if (isLog(0x10)) {
			Log.d(tag, msg);
		}
	}

	public void d(String msg, Throwable tr) {
		if (isLog(0x10)) {
			Log.d(tag, msg, tr);
		}
	}

	public void dF(String msg, Object... objects) {
		if (isLog(0x10)) {
			// Formatting happens only when the level is enabled, so a disabled call skips its
			// cost.
			Log.d(tag, String.format(msg, objects));
		}
	}

	public void i(String msg) {
		if (isLog(0x100)) {
			Log.i(tag, msg);
		}
	}

	public void i(String msg, Throwable tr) {
		if (isLog(0x100)) {
			Log.i(tag, msg, tr);
		}
	}

	public void iF(String msg, Object... objects) {
		if (isLog(0x100)) {
			Log.i(tag, String.format(msg, objects));
		}
	}

	public void w(String msg) {
		if (isLog(0x1000)) {
			Log.w(tag, msg);
		}
	}

	public void w(Throwable tr) {
		if (isLog(0x1000)) {
			Log.w(tag, tr);
		}
	}

	public void w(String msg, Throwable tr) {
		if (isLog(0x1000)) {
			Log.w(tag, msg, tr);
		}
	}

	public void wF(String msg, Object... objects) {
		if (isLog(0x1000)) {
			Log.w(tag, String.format(msg, objects));
		}
	}

	public void e(String msg) {
		if (isLog(0x10000)) {
			Log.e(tag, msg);
		}
	}

	public void e(String msg, Throwable tr) {
		if (isLog(0x10000)) {
			Log.e(tag, msg, tr);
		}
	}

	public void eF(String msg, Object... objects) {
		if (isLog(0x10000)) {
			Log.e(tag, String.format(msg, objects));
		}
	}
}
