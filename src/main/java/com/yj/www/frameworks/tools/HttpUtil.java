/*
 * Queues HTTP POST tasks on the queue held by HttpSingleton and reports their progress through
 * each task's request listener. Each add method calls onStart before queuing. On success it calls
 * onSuccess, sending any exception that onSuccess throws to onError; on failure it calls onError,
 * and onStop runs last on both paths. addSimpleTask sends a plain string request, addTask a
 * Gson-parsed request with the task's params, and addUploadTask a multipart request; onStart,
 * onStop and cancelAll act on that same queue.
 */
package com.yj.www.frameworks.tools;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.yj.www.frameworks.http.GsonRequest;
import com.yj.www.frameworks.http.HttpSingleton;
import com.yj.www.frameworks.http.HttpTask;
import com.yj.www.frameworks.http.MultipartRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {
	private static final LogUtil log = new LogUtil(HttpUtil.class);

	/**
	 * Starts the shared queue's dispatchers; after onStop, requests that are added wait in the
	 * queue until it is started again.
	 */
	public static void onStart() {
		HttpSingleton.getInstance().getRequestQueue().start();
	}

	public static void onStop() {
		HttpSingleton.getInstance().getRequestQueue().stop();
	}

	public static void cancelAll(Object tag) {
		HttpSingleton.getInstance().getRequestQueue().cancelAll(tag);
	}

	/**
	 * Sends no parameters from the task and sets no retry policy, so Volley's default timeout and
	 * retries apply.
	 */
	public static void addSimpleTask(Object tag, final HttpTask<String> task) {
		log.d("onStart");
		// onStart fires on the caller's thread before the request is built or queued.
		task.getRequestListener().onStart();
		log.d(task.getUrl());
		StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, task.getUrl(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				log.d("onResponse");
				try {
					// An exception from onSuccess is reported through onError, and onStop still
					// follows through the finally block.
					task.getRequestListener().onSuccess(response);
				} catch (Exception e) {
					task.getRequestListener().onError(e);
				} finally {
					task.getRequestListener().onStop();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.d("onError");
				try {
					// An exception thrown by onError is printed and swallowed so that onStop still
					// runs.
					task.getRequestListener().onError(error);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					task.getRequestListener().onStop();
				}
			}
		});
		stringRequest.setTag(tag);
		HttpSingleton.getInstance().getRequestQueue().add(stringRequest);
	}

	public static <T> void addTask(Object tag, final HttpTask<T> task) {
		log.d("onStart");
		task.getRequestListener().onStart();
		log.d(task.getUrl());
		// An empty, mutable header map, handed to GsonRequest as it is.
		Map<String, String> headers = new HashMap<String, String>();
		GsonRequest<T> gsonRequest = new GsonRequest<T>(com.android.volley.Request.Method.POST, task.getUrl(), task.getResponseClass(), headers,
				task.getParams(), new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				log.d("onResponse");
				try {
					task.getRequestListener().onSuccess(response);
				} catch (Exception e) {
					task.getRequestListener().onError(e);
				} finally {
					task.getRequestListener().onStop();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.d("onError");
				try {
					task.getRequestListener().onError(error);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					task.getRequestListener().onStop();
				}
			}
		});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1f));//设置超时0次，超时时长60秒
		// The tag lets cancelAll(tag) drop this request along with others sharing the tag.
		gsonRequest.setTag(tag);
		HttpSingleton.getInstance().getRequestQueue().add(gsonRequest);
	}

	public static <T> void addUploadTask(Object tag, final HttpTask<T> task) {
		log.d("onStart");
		task.getRequestListener().onStart();
		log.d(task.getUrl());

		// Unlike addTask, the body comes from the task's multipart params rather than from
		// getParams.
		MultipartRequest<T> request = new MultipartRequest<T>(task.getMultipartRequestParams(), task.getUrl(), task.getResponseClass(), new Response.Listener<T>() {

			@Override
			public void onResponse(T response) {
				log.d("onResponse");
				try {
					task.getRequestListener().onSuccess(response);
				} catch (Exception e) {
					task.getRequestListener().onError(e);
				} finally {
					task.getRequestListener().onStop();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.d("onError");
				try {
					task.getRequestListener().onError(error);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					task.getRequestListener().onStop();
				}
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1f));//设置超时0次，超时时长60秒
		request.setTag(tag);
		HttpSingleton.getInstance().getRequestQueue().add(request);
	}

}
