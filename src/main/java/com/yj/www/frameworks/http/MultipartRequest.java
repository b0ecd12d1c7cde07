/*
 * Builds the multipart body once in the constructor from MultipartRequestParams, then serves its
 * content type and bytes to Volley; the reply is parsed into clazz with Gson as in GsonRequest. A
 * failure while building the body is kept in entityError and thrown as AuthFailureError when
 * Volley asks for the body, so the request fails through Volley's error path instead of in the
 * constructor's caller.
 */
package com.yj.www.frameworks.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.yj.www.frameworks.network.MultipartRequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * POSTs the params as multipart/form-data and parses the JSON reply into clazz with Gson.
 */
public class MultipartRequest<T> extends Request<T> {

    /**
     * One Gson shared by all MultipartRequests.
     */
    private static final Gson gson = new Gson();

    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    /**
     * Stays null when building failed; getBodyContentType then falls back to Volley's default.
     */
    private HttpEntity entity;
    /**
     * Non-null only when params.getEntity threw; getBody checks it first.
     */
    private IOException entityError;

    public MultipartRequest(MultipartRequestParams params, String url, Class<T> clazz,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        // Built here, because a stack may ask for the content type before the body.
        try {
            // Files are read here, on the thread that creates the request.
            this.entity = params.getEntity();
        } catch (IOException e) {
            e.printStackTrace();
            this.entityError = e;
        }
    }

    @Override
    public String getBodyContentType() {
        // The content type carries the boundary written into the body, e.g. multipart/form-data;
        // boundary=---- followed by 32 hex digits, so the header and the body agree.
        return entity != null ? entity.getContentType().getValue() : super.getBodyContentType();
    }

    /**
     * Fails with an error when a file could not be read while building the request.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (entityError != null) {
            throw new AuthFailureError("Could not build multipart body", entityError);
        }
        // The entity is an in-memory byte array, so writeTo only copies bytes and each call, such
        // as a retry, gives the same body.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (entity != null) {
                entity.writeTo(bos);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
