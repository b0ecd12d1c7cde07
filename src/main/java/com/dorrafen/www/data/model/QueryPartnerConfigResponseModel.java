/*
 * Response model that holds partner settings as strings on top of BaseResponseModel: partner id,
 * payment limit, client main colour, maximum single payment and the NFC-payment flag.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

public class QueryPartnerConfigResponseModel extends BaseResponseModel {

	/**
	 *	商户号 (缓存 id)
	 */
	private String partnerId;

	/**
	 *	支付限额
	 */
	private String baseAmount;

	/**
	 *	客户端主色
	 */
	private String color;

	/**
	 *	单笔最大支付金额
	 */
	private String singleMaxAmount;

	/**
	 * 是否支持nfc支付
	 */
	private String nfcPay;

	/**
	 * partnerId has no setter, so code outside this class can fill it only through
	 * reflection-based deserialization.
	 */
	public String getPartnerId() {
		return partnerId;
	}

	public String getBaseAmount() {
		return baseAmount;
	}

	public void setBaseAmount(String baseAmount) {
		this.baseAmount = baseAmount;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSingleMaxAmount() {
		return singleMaxAmount;
	}

	public void setSingleMaxAmount(String singleMaxAmount) {
		this.singleMaxAmount = singleMaxAmount;
	}

	public String getNfcPay() {
		return nfcPay;
	}

	public void setNfcPay(String nfcPay) {
		this.nfcPay = nfcPay;
	}
}
