/*
 * Shows long or short toasts through the application context from BaseAppContext, so callers need
 * no Context of their own.
 */
package com.yj.www.frameworks.tools;

import android.widget.Toast;

import com.yj.www.frameworks.app.BaseAppContext;

public final class ToastUtil {
    public static void showLong(CharSequence msg) {
        Toast.makeText(BaseAppContext.getApplication(), msg, Toast.LENGTH_LONG).show();
    }
    
    public static void showShort(CharSequence msg) {
        Toast.makeText(BaseAppContext.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
