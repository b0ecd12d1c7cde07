package com.yj.www.frameworks.tools;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

    public static void hiddenSysInputMethod(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless ctx is an Activity with a focused view, since the window token comes
        // from that view.
        if (ctx instanceof Activity) {
            if (((Activity) ctx).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow((((Activity) ctx).getCurrentFocus())
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void showSysInputMethod(Context ctx) {
        showSysInputMethod(ctx, 500);
    }

    public static void showSysInputMethod(Context ctx, final int delay) {
        InputMethodManager imm = (InputMethodManager) ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is visible
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
