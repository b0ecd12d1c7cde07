/*
 * Holds one lazily built Volley request queue and adds requests to it with a fixed retry policy.
 * getRequestQueue creates the queue on first use, backed by an Apache HTTP client with http on
 * port 80, https on port 443 and a disk cache in the app's cache directory. If that setup throws,
 * it falls back to Volley's default queue. addRequest and cancelAll both go through
 * getRequestQueue, so either may be called first.
 */
package com.yj.www.frameworks.network;

import android.net.http.AndroidHttpClient;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.yj.www.frameworks.app.BaseAppContext;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class RequestManager {

    private RequestManager() {
    }

    /**
     * Null until the first getRequestQueue call, then reused; nothing here resets it.
     */
    private static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {

            try {
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                // 这里设置成安全连接
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                AndroidHttpClient client = AndroidHttpClient
                        .newInstance("custom-user-agent");
                client.getConnectionManager().getSchemeRegistry()
                        .register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                client.getConnectionManager().getSchemeRegistry()
                        .register(new Scheme("https", sf, 443));
                HttpStack stack = new HttpClientStack(client);
                Network network = new BasicNetwork(stack);
                // 10*1024*1024 caps the disk cache at 10,485,760 bytes.
                Cache cache = new DiskBasedCache(BaseAppContext.getApplication().getCacheDir(), 10*1024*1024);
                mRequestQueue = new RequestQueue(cache, network);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception anywhere in the custom setup still leaves the caller with a queue,
                // built by Volley's own factory.
                mRequestQueue = Volley.newRequestQueue(BaseAppContext.getApplication().getApplicationContext());
            }
        }
        return mRequestQueue;
    }


    public static <T> void addRequest(Request<T> request, Object tag) {
        // With a null tag no tag is set, so cancelAll cannot reach this request by tag.
        if (tag != null) {
            request.setTag(tag);
        }
        // This policy replaces any policy already set on the request; with zero retries the
        // backoff multiplier of 1 has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));//设置超时0次，超时时长60秒
        getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

}
