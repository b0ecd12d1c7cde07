/*
 * Bundles three separate holders, wx, ali and yiji, each set and read on its own and null until
 * set, so callers check the one they need.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class SecurePay implements Serializable {

	private static final long serialVersionUID = 7614901974210528128L;

	private WXSecureInfo wx;
	private AliSecureInfo ali;
	private YJFSecureInfo yiji;

	public AliSecureInfo getAli() {
		return ali;
	}

	public void setAli(AliSecureInfo ali) {
		this.ali = ali;
	}

	public WXSecureInfo getWx() {
		return wx;
	}

	public void setWx(WXSecureInfo wx) {
		this.wx = wx;
	}

	public YJFSecureInfo getYiji() {
		return yiji;
	}

	public void setYiji(YJFSecureInfo yiji) {
		this.yiji = yiji;
	}

}
