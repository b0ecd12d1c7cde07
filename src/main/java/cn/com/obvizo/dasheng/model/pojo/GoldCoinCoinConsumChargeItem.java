/*
 * Serializable row for a coin balance change, shaped like ChargeConsumDetailItem, with a link
 * serial code and a phone added. Accessors read and write fields directly, and the int codes and
 * amounts are never checked against each other.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class GoldCoinCoinConsumChargeItem implements Serializable {

	/**
	 * Fixed version id. Changing a field type, for example int to long, also breaks deserializing
	 * earlier copies.
	 */
	private static final long serialVersionUID = -1592575707640661337L;
	/**
	 * payStatus, tradeType and changeType are raw ints that accept any value and read as 0 when
	 * unset.
	 */
	private int payStatus;
	/**
	 * oldMoney and changeMoney are int, unlike the long fields in ChargeConsumDetailItem. They
	 * hold at most 2147483647, so larger amounts cannot be stored here.
	 */
	private int oldMoney;
	private int changeMoney;
	private String id;
	private String linkId;
	private int tradeType;
	private int changeType;
	private String tradeNo;
	private String memberID;
	private String linkSerialCode;
	private String remark;
	/**
	 * Null until set, so check it before reading its date.
	 */
	private GoldCoinCoinConsumChargeItemSwap swap;
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Static accessor returning the constant version id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getLinkSerialCode() {
		return linkSerialCode;
	}

	public void setLinkSerialCode(String linkSerialCode) {
		this.linkSerialCode = linkSerialCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getChangeMoney() {
		return changeMoney;
	}

	public void setChangeMoney(int changeMoney) {
		this.changeMoney = changeMoney;
	}

	public int getOldMoney() {
		return oldMoney;
	}

	public void setOldMoney(int oldMoney) {
		this.oldMoney = oldMoney;
	}

	public int getChangeType() {
		return changeType;
	}

	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public GoldCoinCoinConsumChargeItemSwap getSwap() {
		return swap;
	}

	public void setSwap(GoldCoinCoinConsumChargeItemSwap swap) {
		this.swap = swap;
	}

}
