/*
 * Holds five strings for the wx payment channel: app id, app secret, partner id, partner key and
 * app key. They are plain fields set and read as given.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class WXSecureInfo implements Serializable {

	private static final long serialVersionUID = 1873628686086136293L;

	/**
	 * Capitalized field names are what Java serialization records; the setters take lower-case-led
	 * parameters such as wXAppId.
	 */
	private String WXAppId;
	private String WXAppSecret;
	private String WXPartnerId;
	private String WXPartnerKey;
	private String WXAppKey;

	public String getWXAppId() {
		return WXAppId;
	}

	public void setWXAppId(String wXAppId) {
		WXAppId = wXAppId;
	}

	public String getWXAppSecret() {
		return WXAppSecret;
	}

	public void setWXAppSecret(String wXAppSecret) {
		WXAppSecret = wXAppSecret;
	}

	public String getWXPartnerId() {
		return WXPartnerId;
	}

	public void setWXPartnerId(String wXPartnerId) {
		WXPartnerId = wXPartnerId;
	}

	public String getWXPartnerKey() {
		return WXPartnerKey;
	}

	public void setWXPartnerKey(String wXPartnerKey) {
		WXPartnerKey = wXPartnerKey;
	}

	public String getWXAppKey() {
		return WXAppKey;
	}

	public void setWXAppKey(String wXAppKey) {
		WXAppKey = wXAppKey;
	}

}
