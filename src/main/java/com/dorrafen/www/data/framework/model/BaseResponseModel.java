package com.dorrafen.www.data.framework.model;

import com.yj.www.frameworks.model.IResponseModel;

import java.io.Serializable;

/**
 * Fields every gateway reply carries. Gson fills them by name; sign is the reply's signature,
 * declared here so that a reply rebuilt from a model still holds it.
 */
public class BaseResponseModel implements IResponseModel, Serializable {

	private Boolean success;

	private String resultCode;

	private String resultMessage;

	private String sign;

	@Override
	public Boolean getSuccess() {
		return success;
	}

	@Override
	public void setSuccess(Boolean success) {
		this.success = success;
	}

	@Override
	public String getResultCode() {
		return resultCode;
	}

	@Override
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
}
