/*
 * Response check that first normalizes the response by parsing it into clazz with the shared Gson
 * and serializing it again. It then passes the rebuilt text, a null field list and the secret key
 * to keyTool, and throws ValidKeyException when the check fails.
 */
package com.dorrafen.www.data.framework.request.chains;

import com.google.gson.Gson;
import com.dorrafen.www.data.framework.exception.ValidKeyException;

/**
 * 验签指定清单的字段
 */
public class SepecifyValidOnBeforeProcessResultListener extends BaseKeysValidOnBeforeProcessResult {

	private static Gson gson = new Gson();
	private Class<?> clazz = null;

	public SepecifyValidOnBeforeProcessResultListener(String secretKey, Class<?> clazz)
	{
		super(secretKey);
		this.clazz = clazz;
	}

	@Override
	public boolean onBefore(String jsonStr) {
		// 将请求结果转成类
		Object ret = gson.fromJson(jsonStr, clazz);
		// 再次将json序列号, 这里结果为规则后的返回数据, 以保证字段顺序(依照类定义的顺序)正确
		jsonStr = gson.toJson(ret);
		// 验签
		if(!keyTool.validWithKey(jsonStr, null, getSecretKey()))
		{
			throw new ValidKeyException("验签失败");
		}
		return true;
	}
}
