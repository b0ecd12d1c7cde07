/*
 * Response check that passes the raw JSON text, a null field list and the secret key to the
 * inherited keyTool. It throws ValidKeyException when that check fails and otherwise returns true,
 * so it never returns false.
 */
package com.dorrafen.www.data.framework.request.chains;

import com.dorrafen.www.data.framework.exception.ValidKeyException;

public class AllKeysValidOnBeforeProcessResultListener extends BaseKeysValidOnBeforeProcessResult {
	public AllKeysValidOnBeforeProcessResultListener(String secretKey)
	{
		super(secretKey);
	}

	@Override
	public boolean onBefore(String jsonStr) {
		// 验签
		if(!keyTool.validWithKey(jsonStr, null, getSecretKey()))
		{
			throw new ValidKeyException("验签失败");
		}
		return true;
	}
}
