/*
 * Default Volley error handler that logs each failure and shows it to the user as a short toast.
 */
package com.dorrafen.www.data.framework.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yj.www.frameworks.tools.LogUtil;
import com.yj.www.frameworks.tools.ToastUtil;

public class DefaultErrorListener implements Response.ErrorListener {
    private static LogUtil log = new LogUtil(DefaultErrorListener.class);
    private Context context;

    public DefaultErrorListener(Context ctx) {
        context = ctx;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        log.w(volleyError);
        // Timeouts get a fixed retry hint; other errors show their message, or the error's
        // toString when the message is null or empty.
        if(volleyError instanceof TimeoutError){
            ToastUtil.showShort("请求服务器超时，请稍后重试");
        }else {
            String msg = volleyError.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = volleyError.toString();
            }
            ToastUtil.showShort(msg);
        }
    }
}
