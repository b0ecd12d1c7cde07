/*
 * Hides or shows the soft keyboard for the view focused in an Activity. Hiding acts at once;
 * showing is posted to the main thread after a delay, 500 ms by default, and the focused view is
 * looked up when the delay ends, not when the call is made.
 */
package com.yj.www.frameworks.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

    public static void hiddenSysInputMethod(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A context that is not an Activity, or an Activity with no focused view, leaves the
        // keyboard as it is.
        if (ctx instanceof Activity) {
            if (((Activity) ctx).getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves up a keyboard that was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow((((Activity) ctx).getCurrentFocus())
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void showSysInputMethod(Context ctx) {
        // Uses a 500 ms delay.
        showSysInputMethod(ctx, 500);
    }

    public static void showSysInputMethod(final Context ctx, final int delay) {
        final InputMethodManager imm = (InputMethodManager) ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // After the delay, shows the keyboard for the focused view of an Activity, as
        // hiddenSysInputMethod hides it; a keyboard already shown stays.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, so a view that gains focus during the delay gets the
                // keyboard.
                if (ctx instanceof Activity && ((Activity) ctx).getCurrentFocus() != null) {
                    imm.showSoftInput(((Activity) ctx).getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delay);
    }
}
