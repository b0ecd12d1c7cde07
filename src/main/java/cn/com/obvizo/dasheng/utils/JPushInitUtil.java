/*
 * Starts the JPush push service and registers this device's alias along with a tag set built from
 * a comma-separated string; both calls pass the application context rather than the one given.
 */
package cn.com.obvizo.dasheng.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInitUtil {

    private static final String TAG = JPushInitUtil.class.getSimpleName();

    public static void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context.getApplicationContext());
    }

    public static void setAliasAndTags(Context context, String alias,
                                       String tags) {
        JPushInterface.setAliasAndTags(context.getApplicationContext(),
                alias, getTag(tags), null);
    }

    private static Set<String> getTag(String tags) {
        if (TextUtils.isEmpty(tags)) {
            tags = "";
        }

        LogUtil.i(TAG, "tags: " + tags);

        // split drops trailing empty pieces, so "a,b," gives a and b. The LinkedHashSet turns
        // "a,b,a" into {a, b} in first-seen order. An empty or null input yields a set holding one
        // empty string.
        String[] tag = tags.split(",");
        Set<String> set = new LinkedHashSet<String>();
        for (String sTagItme : tag) {
            set.add(sTagItme);
        }
        return set;
    }
}
