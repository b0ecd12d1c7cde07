/*
 * Read-only data holder with no setters or constructor arguments, so its fields are set only by
 * name-based parsing such as Gson, or by Java deserialization. Being Serializable, a card can be
 * passed in an Intent or saved as a string.
 */
package com.dorrafen.www.data.model;

import java.io.Serializable;

/**
 * 已绑定的银行卡; cardNo 为卡号尾号, cardType 为 DEBIT_CARD/CREDIT_CARD, smallIcon 为银行图标地址.
 */
public class BindCard implements Serializable {

	private String pactNo;

	private String bankCode;

	private String bankName;

	private String cardNo;

	private String cardType;

	private String mobileNo;

	private String smallIcon;

	public String getPactNo() {
		return pactNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getSmallIcon() {
		return smallIcon;
	}
}
