/*
 * Holds a pair of trade numbers as package-visible fields with plain getters and setters.
 */
package cn.com.obvizo.dasheng.ui.main;

public class RechargeMsg {

	String tradeNo;
	String yijiTradeNo;
	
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
