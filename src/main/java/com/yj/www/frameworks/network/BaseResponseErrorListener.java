/*
 * Shows the error's message as a short toast and prints its stack trace for each failed request it
 * is attached to.
 */
package com.yj.www.frameworks.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yj.www.frameworks.tools.ToastUtil;

public class BaseResponseErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.showShort(volleyError.getMessage());
        volleyError.printStackTrace();
    }
}
