package com.yj.www.frameworks.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.yj.www.frameworks.app.BaseAppContext;

/**
 * The request queue of HttpUtil, apart from RequestManager's, built once from the application.
 */
public class HttpSingleton {

    private static HttpSingleton instance;

    private RequestQueue requestQueue;

    private HttpSingleton() {
        requestQueue = Volley.newRequestQueue(BaseAppContext.getApplication());
    }

    /**
     * Needs BaseAppContext's application to be set.
     */
    public static synchronized HttpSingleton getInstance() {
        if (instance == null) {
            instance = new HttpSingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
