package com.yj.www.frameworks.tools;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * Keeps one dialog per Context. The map holds the Context weakly, so the entry goes away when the
 * Context is collected.
 */
public class ProgressDialogUtil {
    // 按Context缓存dialog
    private static WeakHashMap<Context, ProgressDialog> dialogs = new WeakHashMap<Context, ProgressDialog>();

    /**
     * 显示dialog
     * 
     * @param ctx
     * @param msg
     */ 
    public static synchronized void showSpinner(Context ctx, String msg) {
        ProgressDialog mProgressDialog = dialogs.get(ctx);
        if (mProgressDialog == null) {
            // The message is set only when the dialog is created. Later calls with the same
            // Context reuse the first message.
            mProgressDialog = new ProgressDialog(ctx); 
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(msg);

            dialogs.put(ctx, mProgressDialog);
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
                ProgressDialog mProgressDialog = dialogs.get(ctx);

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    // The dismissed dialog stays cached, and the next showSpinner for this Context
                    // shows it again.
                    mProgressDialog.dismiss();
                }
            }
        }
    }
}
