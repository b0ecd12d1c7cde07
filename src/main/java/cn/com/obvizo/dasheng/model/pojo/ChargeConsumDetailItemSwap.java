/*
 * Holds one tradeDate string in a package-private field. With no declared serialVersionUID, the
 * runtime derives one from the class shape, so editing the class invalidates older serialized
 * copies.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class ChargeConsumDetailItemSwap implements Serializable {

	String tradeDate;

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

}
