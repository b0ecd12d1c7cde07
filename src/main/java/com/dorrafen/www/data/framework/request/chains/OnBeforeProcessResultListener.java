package com.dorrafen.www.data.framework.request.chains;

/**
 * 请求结果前置处理接口
 */
public interface OnBeforeProcessResultListener {

	/**
	 * Receives the raw response text. The signature listeners here throw ValidKeyException on a
	 * mismatch and otherwise return true.
	 */
	public boolean onBefore(String jsonStr);
}
