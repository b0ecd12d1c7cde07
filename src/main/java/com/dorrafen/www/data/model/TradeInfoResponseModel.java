/*
 * Read-only reply model holding five strings. tradeAmount stays text, so any arithmetic needs the
 * caller to parse it, for example as a decimal to keep cents exact.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 交易信息; tradeAmount 为十进制金额文本, tradeStatus 为交易状态名.
 */
public class TradeInfoResponseModel extends BaseResponseModel {

	private String tradeNo;

	private String partnerUserId;

	private String tradeName;

	private String tradeAmount;

	private String tradeStatus;

	public String getTradeNo() {
		return tradeNo;
	}

	public String getPartnerUserId() {
		return partnerUserId;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}
}
