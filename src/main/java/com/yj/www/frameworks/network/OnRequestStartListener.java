/*
 * Callback that BaseRequest calls when the request is attached to a queue.
 */
package com.yj.www.frameworks.network;

public interface OnRequestStartListener {
	public void onRequestStart();
}
