/*
 * Recharge reply that adds two trade numbers to the fields of ResponseRet; being Serializable lets
 * it be stored in an Intent or Bundle as a serializable extra.
 */
package cn.com.obvizo.dasheng.ui.main;

import cn.com.obvizo.dasheng.model.ResponseRet;

import java.io.Serializable;

/*
 * 充值返回
 */

public class RechargeResponse extends ResponseRet implements Serializable {

	private String tradeNo;
	private String yijiTradeNo;

	public RechargeResponse() {

	}

	public String getYijiTradeNo() {
		return yijiTradeNo;
	}

	public void setYijiTradeNo(String yijiTradeNo) {
		this.yijiTradeNo = yijiTradeNo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

}
