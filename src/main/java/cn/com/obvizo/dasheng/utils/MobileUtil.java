/*
 * Static helpers that read device and app state. Most go through
 * DaShengGasApplication.getInstance(), so they need the application object but no activity. The
 * keyboard and status bar helpers take the Activity or View they act on instead. Package info and
 * the ActivityManager are looked up again on each call, so the class keeps no state of its own.
 */
package cn.com.obvizo.dasheng.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.obvizo.dasheng.DaShengGasApplication;

import java.util.List;

/**
 * 手机与应用信息: version, screen sizes, keyboard and whether the app is in front, read through
 * the application context.
 */
public class MobileUtil {

    /**
     * On NameNotFoundException it returns null, which the two version getters turn into null and
     * 0.
     */
    private static PackageInfo getPackageInfo() {
        Context context = DaShengGasApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 版本名称 (the manifest's versionName; the server's versionno is compared with it).
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * 版本号 (the manifest's versionCode).
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static int dpToPx(int dp) {
        float density = DaShengGasApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. For example,
        // 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, which casts to 15, and 3dp at 1.5 gives 4.5
        // + 0.5 = 5.0, which gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 状态栏高度, 0 when the system does not name one.
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getSystemSdk() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 显示或隐藏软键盘
     */
    public static void showInputKeyboard(boolean show, View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // SHOW_IMPLICIT is only a request; the view normally needs focus for the keyboard to
            // open.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private static ActivityManager getActivityManager() {
        return (ActivityManager) DaShengGasApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 应用是否在前台: a process of this package has foreground importance.
     */
    public static boolean isForgroundRunning() {
        String packageName = DaShengGasApplication.getInstance().getPackageName();
        // getRunningAppProcesses can return null, and that case counts as not in front.
        List<ActivityManager.RunningAppProcessInfo> processes = getActivityManager().getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process named exactly as the package counts; a separate process such as
                // "package:remote" does not match.
                if (packageName.equals(process.processName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 系统内存是否吃紧
     */
    public static boolean isLowMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        getActivityManager().getMemoryInfo(info);
        return info.lowMemory;
    }

    /**
     * 指定包的界面是否在屏幕最前
     */
    public static boolean isTaskInScreenFront(String packageName) {
        // Only the top task is asked for (maxNum 1). An empty or null list, or a task with no top
        // activity, gives false.
        List<ActivityManager.RunningTaskInfo> tasks = getActivityManager().getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && packageName.equals(tasks.get(0).topActivity.getPackageName());
    }
}
