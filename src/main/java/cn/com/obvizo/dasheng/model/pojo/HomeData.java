/*
 * ResponseRet subtype holding five long balances and totals. Accessors store and return them
 * directly, and no total is computed from the others in this class.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

public class HomeData extends ResponseRet implements Serializable {

	/**
	 * Fixed version id. Renaming fields breaks deserializing copies written earlier.
	 */
	private static final long serialVersionUID = -4941609192360340547L;
	/**
	 * Every field is a primitive long defaulting to 0, so an unset value reads the same as a real
	 * zero.
	 */
	private long uGoldBalance;
	private long reserve1;
	private long balance;
	private long totalBalance;
	private long totalConsumption;

	/**
	 * The lowercase u after get and set follows the field name uGoldBalance.
	 */
	public long getuGoldBalance() {
		return uGoldBalance;
	}

	public void setuGoldBalance(long uGoldBalance) {
		this.uGoldBalance = uGoldBalance;
	}

	public long getReserve1() {
		return reserve1;
	}

	public void setReserve1(long reserve1) {
		this.reserve1 = reserve1;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public long getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(long totalBalance) {
		this.totalBalance = totalBalance;
	}

	public long getTotalConsumption() {
		return totalConsumption;
	}

	public void setTotalConsumption(long totalConsumption) {
		this.totalConsumption = totalConsumption;
	}

}
