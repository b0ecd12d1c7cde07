/*
 * Accepts a successful response of any type and does nothing with it.
 */
package com.yj.www.frameworks.network;

import com.android.volley.Response;

public class BaseResponseListener<T> implements Response.Listener<T> {

    @Override
    public void onResponse(T res) {

    }
}
