/*
 * Holds a member account entry pairing a long balance with a gasStationId string; an unset balance
 * reads as 0 and an unset station as null.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * 会员个人账户信息
 */
public class MyMemberAccount implements Serializable {

	private static final long serialVersionUID = -1467490989888715215L;

	private long balance;// 余额
	private String gasStationId;

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public String getGasStationId() {
		return gasStationId;
	}

	public void setGasStationId(String gasStationId) {
		this.gasStationId = gasStationId;
	}

}
