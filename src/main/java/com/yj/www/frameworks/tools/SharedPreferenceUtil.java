/*
 * Each overload funnels into the three-argument get, which calls Context.getSharedPreferences.
 * Missing arguments default to the application context from BaseAppContext, the file name below
 * and mode 0.
 */
package com.yj.www.frameworks.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.www.frameworks.app.BaseAppContext;

public class SharedPreferenceUtil {
    /**
     * This file is used when no name is given; both get() and get(ctx) open it.
     */
    private static final String default_name = "__yiji__base.sdb";

    public static SharedPreferences get() {
        return get(BaseAppContext.getApplication());
    }

    public static SharedPreferences get(Context ctx) {
        return get(ctx, default_name);
    }

    public static SharedPreferences get(Context ctx, String name) {
        return get(ctx, name, 0);
    }

    public static SharedPreferences get(String name) {
        return get(name, 0);
    }

    public static SharedPreferences get(String name, int mode) {
        return get(BaseAppContext.getApplication(), name, mode);
    }

    public static SharedPreferences get(Context ctx, String name, int mode) {
        return ctx.getSharedPreferences(name, mode);
    }
}
