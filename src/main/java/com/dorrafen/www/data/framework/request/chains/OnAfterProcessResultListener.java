package com.dorrafen.www.data.framework.request.chains;

/**
 * 请求结果后置处理接口
 */
public interface OnAfterProcessResultListener<T>{

	/**
	 * Typed counterpart of onBefore: it receives the parsed entity instead of the raw JSON text.
	 */
	public boolean onAfter(T entity);
}
