package cn.com.obvizo.dasheng;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出管理: holds the activities added to it, and exit() finishes them all. The process keeps
 * running (a screen started after exit() shows normally).
 */
public class ExitApplication {
    private static ExitApplication instance;

    private final List<Activity> mActivityList = new LinkedList<Activity>();

    private ExitApplication() {
    }

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void exit() {
        for (Activity activity : mActivityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }
}
