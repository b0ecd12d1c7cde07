/*
 * Serializable record of one card recharge: a station name, a recharge amount and an update time.
 * It uses plain accessors with no checks.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class ListPurchaseCardRecord implements Serializable {

	/**
	 * Fixed version id. Changing it breaks deserializing earlier copies.
	 */
	private static final long serialVersionUID = 7287356843562035710L;

	private String gasStationName;
	/**
	 * A boxed Long, so it can be null. Unboxing a null into a long throws NullPointerException.
	 */
	private Long rechargeMoney;
	/**
	 * The update time is stored as text without parsing, so its format is whatever the caller
	 * supplied.
	 */
	private String lastUpdateTime;

	public String getGasStationName() {
		return gasStationName;
	}

	public void setGasStationName(String gasStationName) {
		this.gasStationName = gasStationName;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Long getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(Long rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

}
