/*
 * Response check that signs over a field list built from the declared fields of a given class. The
 * first onBefore call collects the names of the fields of clazz and keeps them in mainFields for
 * every later call. Each call passes the JSON text, those names and the secret key to keyTool, and
 * throws ValidKeyException when the check fails.
 */
package com.dorrafen.www.data.framework.request.chains;

import com.dorrafen.www.data.framework.exception.ValidKeyException;

import java.lang.reflect.Field;

/**
 * 验签公共参数字段
 */
public class MainKeysValidOnBeforeProcessResultListener extends BaseKeysValidOnBeforeProcessResult {

	private Class<?> clazz = null;

	private String[] mainFields = null;

	public MainKeysValidOnBeforeProcessResultListener(String secretKey, Class<?> clazz)
	{
		super(secretKey);
		this.clazz = clazz;
	}

	@Override
	public boolean onBefore(String jsonStr) {
		// 验签
		if(mainFields == null) {
			// The list covers private and static fields declared in clazz itself but not inherited
			// ones, and a null clazz throws NullPointerException here.
			Field[] fields = clazz.getDeclaredFields();
			mainFields = new String[fields.length];
			int i = 0;
			for(Field f : fields)
			{
				mainFields[i++] = f.getName();
			}
		}
		if(!keyTool.validWithKey(jsonStr, mainFields, getSecretKey()))
		{
			throw new ValidKeyException("验签失败");
		}
		return true;
	}
}
