package com.yj.www.frameworks.tools;

import android.content.Context;

/**
 * [工具类/通用] 尺寸换算的工具类
 */
public class DensityUtil {

    /**
     * dp to pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
