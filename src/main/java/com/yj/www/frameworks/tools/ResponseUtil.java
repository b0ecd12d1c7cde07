/*
 * Supplies a Volley error listener that passes each error to commonErrorListener, which prints the
 * stack trace and shows a short retry toast.
 */
package com.yj.www.frameworks.tools;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * [工具类/volley]   请求response回调的工具类
 *
 */
public class ResponseUtil {

    public static Response.ErrorListener getCommonErrorListener(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                commonErrorListener(error);
            }
        };
    }

    public static void commonErrorListener(Exception e) {
        // 通用的错误处理
        e.printStackTrace();

        ToastUtil.showShort("网络出错了，请重试");
    }



}
