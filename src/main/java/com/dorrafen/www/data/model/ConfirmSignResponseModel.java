/*
 * Adds one field to the base reply; it stays null when the reply leaves it out.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 签约确认的返回: 持卡人姓名.
 */
public class ConfirmSignResponseModel extends BaseResponseModel {

	private String userName;

	public String getUserName() {
		return userName;
	}
}
