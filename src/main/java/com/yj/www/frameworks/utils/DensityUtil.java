package com.yj.www.frameworks.utils;

import android.content.Context;

/**
 * Same as tools.DensityUtil, under the package some callers import.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return com.yj.www.frameworks.tools.DensityUtil.dip2px(context, dpValue);
    }
}
