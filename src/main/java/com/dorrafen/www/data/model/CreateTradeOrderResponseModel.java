/*
 * Adds a read-only tradeNo to the base reply; it stays null when the reply carries none.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 创建交易订单的返回: 新交易号.
 */
public class CreateTradeOrderResponseModel extends BaseResponseModel {

	private String tradeNo;

	public String getTradeNo() {
		return tradeNo;
	}
}
