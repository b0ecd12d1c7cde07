/*
 * Holds the YIJIPartnerId and YIJISecurityKey strings for the yiji channel, each set and read as
 * given and null until set.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class YJFSecureInfo implements Serializable{

	/**
	 * The number matches WXSecureInfo's, which is allowed because the value is checked per class
	 * only.
	 */
	private static final long serialVersionUID = 1873628686086136293L;	
	private String YIJIPartnerId;
	private String YIJISecurityKey;

	
	
	
	public String getYIJISecurityKey() {
		return YIJISecurityKey;
	}
	public void setYIJISecurityKey(String yIJISecurityKey) {
		YIJISecurityKey = yIJISecurityKey;
	}
	public String getYIJIPartnerId() {
		return YIJIPartnerId;
	}
	public void setYIJIPartnerId(String yIJIPartnerId) {
		YIJIPartnerId = yIJIPartnerId;
	}
	

	
	
}
