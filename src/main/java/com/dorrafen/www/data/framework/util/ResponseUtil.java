/*
 * Reads an IResponseModel's result code through ResultCodeEnum. isFailed treats only SUCCESS,
 * EXECUTE_SUCCESS and NO_MATCH_BIND_CARD_INFO as success, and getFailedMessage chooses the text to
 * show.
 */
package com.dorrafen.www.data.framework.util;

import android.text.TextUtils;

import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.yj.www.frameworks.model.IResponseModel;

public class ResponseUtil {

	public static boolean isFailed(IResponseModel responseModel)
	{
		// A null model, or a code that matches none of the three success values, counts as failed.
		boolean ret = true;
		if(responseModel != null)
		{
			ResultCodeEnum resultCodeEnum = ResultCodeEnum.valueOf(responseModel.getResultCode());
			if(resultCodeEnum != null && (resultCodeEnum == ResultCodeEnum.SUCCESS || resultCodeEnum == ResultCodeEnum.EXECUTE_SUCCESS || resultCodeEnum == ResultCodeEnum.NO_MATCH_BIND_CARD_INFO))
			{
				ret = false;
			}
		}
		return ret;
	}

	public static String getFailedMessage(IResponseModel responseModel, String defaultMessage)
	{
		// The server's non-empty message comes first, then the enum's message, then
		// defaultMessage. A null model returns defaultMessage.
		String ret = defaultMessage;
		if(responseModel != null)
		{
			if(!TextUtils.isEmpty(responseModel.getResultMessage()))
			{
				ret = responseModel.getResultMessage();
			}
			else
			{
				ResultCodeEnum resultCodeEnum = ResultCodeEnum.valueOf(responseModel.getResultCode());
				if(resultCodeEnum != null)
				{
					ret = resultCodeEnum.getMessage();
				}
			}
		}
		return ret;
	}
}
