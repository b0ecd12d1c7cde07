/*
 * Subclasses get the secret only through the constructor and read it with getSecretKey, since it
 * is never reassigned. Each instance creates its own keyTool.
 */
package com.dorrafen.www.data.framework.request.chains;

import com.dorrafen.appsecretkey.AppSecretTool2;

/**
 * 验签前置处理的基类: 持有验签工具和密钥
 */
public abstract class BaseKeysValidOnBeforeProcessResult implements OnBeforeProcessResultListener {

	protected AppSecretTool2 keyTool = new AppSecretTool2();

	private String secretKey;

	public BaseKeysValidOnBeforeProcessResult(String secretKey)
	{
		this.secretKey = secretKey;
	}

	public String getSecretKey() {
		return secretKey;
	}
}
