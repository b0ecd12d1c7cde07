package com.yj.www.frameworks.tools;

import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Keeps one dialog per Context. The map holds the Context weakly, so the entry goes away when the
 * Context is collected.
 */
public class ProgressDialogUtil {
    // 按Context缓存dialog
    private static WeakHashMap<Context, WeakReference<ProgressDialog>> dialogs = new WeakHashMap<Context, WeakReference<ProgressDialog>>();

    /**
     * 显示dialog
     * 
     * @param ctx
     * @param msg
     */ 
    public static synchronized void showSpinner(Context ctx, String msg) {
        WeakReference<ProgressDialog> ref = dialogs.get(ctx);
        ProgressDialog mProgressDialog = ref != null ? ref.get() : null;
        if (mProgressDialog == null) {
            // The message is set only when the dialog is created. Later calls with the same
            // Context reuse the first message while the cached dialog is still alive.
            mProgressDialog = new ProgressDialog(ctx); 
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(msg);

            dialogs.put(ctx, new WeakReference<ProgressDialog>(mProgressDialog));
        }

        //显示
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭dialog
     * 
     * @param ctx
     */
    public static synchronized void dismissSpinner(Context ctx) {
        if (ctx != null) {
            if (dialogs.containsKey(ctx)) {
                WeakReference<ProgressDialog> ref = dialogs.get(ctx);
                ProgressDialog mProgressDialog = ref != null ? ref.get() : null;

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    // The dismissed dialog stays cached while still alive, and the next showSpinner
                    // for this Context shows it again.
                    mProgressDialog.dismiss();
                }
            }
        }
    }
}
