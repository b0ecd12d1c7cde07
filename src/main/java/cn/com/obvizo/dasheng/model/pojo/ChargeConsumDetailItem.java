/*
 * Serializable row describing one balance change. It holds integer status and type codes, long old
 * and changed amounts, string ids, and a nested swap object carrying a date. Accessors are direct
 * reads and writes, and nothing ties the codes or amounts together.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class ChargeConsumDetailItem implements Serializable {

	/**
	 * Fixed version id. Changing it makes older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 5683860003084001234L;

	/**
	 * payStatus, tradeType and changeType are raw ints with no range check, so any int value is
	 * accepted and unset ones read as 0.
	 */
	private int payStatus;
	/**
	 * Amounts use long, so values beyond the int range still fit.
	 */
	private long oldMoney;
	private long changeMoney;
	private String id;
	private String linkId;
	private int tradeType;
	private int changeType;
	private String tradeNo;
	private String memberID;
	/**
	 * Null until set, so reading getSwap().getTradeDate() needs a null check first.
	 */
	private ChargeConsumDetailItemSwap swap;
    private String remark;

	public String getMemberID() {
		return memberID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Static accessor that just returns the constant version id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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

	public long getChangeMoney() {
		return changeMoney;
	}

	public void setChangeMoney(long changeMoney) {
		this.changeMoney = changeMoney;
	}

	public long getOldMoney() {
		return oldMoney;
	}

	public void setOldMoney(long oldMoney) {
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

	public ChargeConsumDetailItemSwap getSwap() {
		return swap;
	}

	public void setSwap(ChargeConsumDetailItemSwap swap) {
		this.swap = swap;
	}

}
