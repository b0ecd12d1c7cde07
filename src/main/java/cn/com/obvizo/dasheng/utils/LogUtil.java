package cn.com.obvizo.dasheng.utils;

import android.util.Log;

/**
 * 日志输出: android.util.Log, a null message is written as "null".
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
