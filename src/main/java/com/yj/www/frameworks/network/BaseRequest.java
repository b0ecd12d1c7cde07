/*
 * Turns a Volley network response into a typed result and wraps the request's life with start and
 * stop callbacks. parseNetworkResponse decodes the body to text and hands it to the subclass's
 * parseResult; any exception there becomes an error response instead. Queuing the request fires
 * the start callback. Delivering a result, delivering an error or cancelling fires the stop
 * callback. When a stop listener is set, the isCompletion flag shared by these paths keeps a
 * cancel after delivery from cancelling or stopping again.
 */
package com.yj.www.frameworks.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.yj.www.frameworks.tools.LogUtil;

public abstract class BaseRequest<T> extends Request<T> {
    /**
     * Built from getClass(), so it is created for the runtime subclass rather than for
     * BaseRequest.
     */
    protected LogUtil log = new LogUtil(getClass());
    /**
     * Static, so one instance is shared by every request of every subclass.
     */
    protected static Gson gson = new Gson();
    private Response.Listener listener;
    private OnRequestStartListener onRequestStartListener;
    private OnRequestStopListener onRequestStopListener;
    /**
     * Becomes true once the stop listener has been notified; it is only set when a stop listener
     * exists, so without one a cancel still reaches Volley after delivery.
     */
    private boolean isCompletion = false;

    /**
     * Receives the decoded body text; returning null makes deliverResponse report an error, and
     * throwing makes parseNetworkResponse return an error response.
     */
    protected abstract T parseResult(String result);

    public BaseRequest(int method, String url, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        log.d(url);
        this.listener = listener;
    }

    public void setOnRequestStartListener(
            OnRequestStartListener onRequestStartListener) {
        this.onRequestStartListener = onRequestStartListener;
    }

    public void setOnRequestStopListener(
            OnRequestStopListener onRequestStopListener) {
        this.onRequestStopListener = onRequestStopListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> res = null;
        try {
            // The charset comes from the Content-Type header. When the header names none,
            // UTF-8 is used.
            String jsonStr = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T resultBean = parseResult(jsonStr);
            // The cache entry parsed from the response headers decides how Volley caches this
            // result.
            res = (Response<T>) Response.success(resultBean,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, whether a bad charset or a parseResult exception, becomes an error
            // carrying only the exception message, so deliverError runs instead of
            // deliverResponse.
            res = (Response<T>) Response.error(new VolleyError(e.getMessage()));
        }
        return res;
    }

    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        // RequestQueue.add calls setRequestQueue, so the start callback fires as the request is
        // queued, before any network work.
        if (onRequestStartListener != null) {
            onRequestStartListener.onRequestStart();
        }
        return super.setRequestQueue(requestQueue);
    }

    @Override
    public void cancel() {
        // Skipped once a delivery has set isCompletion, so a late cancel neither cancels again nor
        // repeats the stop callback.
        if (!isCompletion) {
            super.cancel();
            if (onRequestStopListener != null) {
                onRequestStopListener.onRequestStop();
                isCompletion = true;
            }
        }
    }

    @Override
    protected void deliverResponse(T resultBean) {
        try {
            log.d("deliverResponse");
            if (resultBean == null)// 如果回来的response是null，则按错误处理
                throw new IllegalStateException("网络错误");
            // An exception thrown by the success listener also lands in the catch below, so the
            // error listener can run after onResponse has started.
            if (listener != null)
                listener.onResponse(resultBean);
        } catch (Exception e) {
            if (getErrorListener() != null)
                getErrorListener().onErrorResponse(new VolleyError(e));
        } finally {
            // The finally block makes the stop callback follow both the success and the error
            // outcome of this method.
            if (onRequestStopListener != null) {
                onRequestStopListener.onRequestStop();
                isCompletion = true;
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        try {
            log.d("deliverError:" + error.getMessage());
            // super.deliverError passes the error to the error listener given to the constructor.
            super.deliverError(error);
        } finally {
            if (onRequestStopListener != null) {
                onRequestStopListener.onRequestStop();
                isCompletion = true;
            }
        }
    }
}
