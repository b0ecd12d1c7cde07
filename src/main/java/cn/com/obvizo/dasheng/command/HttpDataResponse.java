/*
 * Callbacks for an HTTP request named by its HttpTag: the parsed result, an engine code and
 * message on error, or cancellation.
 */
package cn.com.obvizo.dasheng.command;

import cn.com.obvizo.dasheng.http.HttpEngine;

import org.json.JSONException;

public interface HttpDataResponse {
	void onHttpRecvOK (HttpTagDispatch.HttpTag tag, Object requestObj, Object resultObj) throws JSONException;
	void onHttpRecvError (HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode errorCode, String errorMsg);
	void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag);//增加取消回调
}
