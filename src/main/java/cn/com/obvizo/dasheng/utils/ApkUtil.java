/*
 * Static helpers that act only by sending intents. One broadcasts a launcher request for a
 * home-screen shortcut to the calling activity; the other opens the system package installer on an
 * APK file. Neither waits for nor checks a result.
 */
package cn.com.obvizo.dasheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 快捷方式与安装包
 */
public class ApkUtil {

    /**
     * 创建桌面快捷方式: asks the launcher for a shortcut that starts this activity (no duplicate).
     */
    public static void createShortcut(Activity activity) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClassName(activity, activity.getClass().getName());

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        int icon = activity.getApplicationInfo().icon;
        // An icon id of 0 means the application declares no icon, so the shortcut is sent without
        // an icon resource.
        if (icon != 0) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, icon));
        }
        activity.sendBroadcast(shortcut);
    }

    /**
     * 安装下载的安装包
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed for the activity to start from a Context that is not an Activity,
        // such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
