package com.yj.www.frameworks.tools;

import android.view.View;
import android.view.ViewGroup;

/**
 * [工具类/通用] 测量控件尺寸的工具类
 */
public class MeasureUtil {

    /**
     * Measures a view that is not laid out yet, so getMeasuredWidth/Height are valid afterwards. A
     * view without layout params is measured as match_parent by wrap_content.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec;
        if (lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }
}
