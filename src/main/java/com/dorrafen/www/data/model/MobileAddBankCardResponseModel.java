/*
 * Response model that adds a pactNo string to the fields of BaseResponseModel.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

public class MobileAddBankCardResponseModel extends BaseResponseModel {

	private String pactNo;

	public String getPactNo() {
		return pactNo;
	}

	public void setPactNo(String pactNo) {
		this.pactNo = pactNo;
	}
}
