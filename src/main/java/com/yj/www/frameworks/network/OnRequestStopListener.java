/*
 * Callback that BaseRequest calls after delivering a result or error, or on cancel.
 */
package com.yj.www.frameworks.network;

public interface OnRequestStopListener {
    public void onRequestStop();
}
