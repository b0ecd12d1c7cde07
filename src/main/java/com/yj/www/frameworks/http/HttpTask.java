package com.yj.www.frameworks.http;

import com.yj.www.frameworks.network.MultipartRequestParams;

import java.util.Map;

/**
 * A request HttpUtil sends: where to, with what, parsed into which class, and who hears of it.
 */
public interface HttpTask<T> {

    public String getUrl();

    public Map<String, String> getParams();

    public Class<T> getResponseClass();

    /**
     * Form fields and files of an upload task; only addUploadTask reads it.
     */
    public MultipartRequestParams getMultipartRequestParams();

    public RequestListener<T> getRequestListener();

    /**
     * onStart before the request is queued, then onSuccess or onError, then always onStop.
     */
    public interface RequestListener<T> {
        public void onStart();

        public void onSuccess(T response);

        public void onError(Exception e);

        public void onStop();
    }
}
