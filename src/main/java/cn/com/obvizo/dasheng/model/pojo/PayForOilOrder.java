/*
 * Answers a fuel payment on top of the ResponseRet fields with the trade numbers, member id, paid
 * amount and donated amount. Both amounts are strings, so any arithmetic needs parsing first, and
 * a missing value is null, not 0.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class PayForOilOrder extends ResponseRet implements Serializable {

	private static final long serialVersionUID = -49700246146517180L;

	/**
	 * Held as a String like buyOilMoney, so it keeps whatever text was supplied, such as "100",
	 * without numeric checks.
	 */
	private String donateUGoldNum;
	private String buyOilMoney;
	private String tradeNo;
	private String memberId;
	private String yijiTradeNo;

	public String getDonateUGoldNum() {
		return donateUGoldNum;
	}

	public void setDonateUGoldNum(String donateUGoldNum) {
		this.donateUGoldNum = donateUGoldNum;
	}

	public String getBuyOilMoney() {
		return buyOilMoney;
	}

	public void setBuyOilMoney(String buyOilMoney) {
		this.buyOilMoney = buyOilMoney;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getYijiTradeNo() {
		return yijiTradeNo;
	}

	public void setYijiTradeNo(String yijiTradeNo) {
		this.yijiTradeNo = yijiTradeNo;
	}

}
