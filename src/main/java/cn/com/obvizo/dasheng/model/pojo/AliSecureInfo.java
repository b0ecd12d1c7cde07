/*
 * Serializable holder for four string settings, with plain getters and setters. Nothing is
 * checked, so any field may be null or empty when it is read.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class AliSecureInfo implements Serializable {
	/**
	 * Fixed version id. Changing it makes copies serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1873628686086136293L;
	private String SellerID;
	private String MD5_KEY;
	private String PartnerPrivKey;
	private String PartnerID;

	public String getSellerID() {
		return SellerID;
	}

	/**
	 * The parameter name differs from the field only in letter case, so the assignment needs no
	 * this prefix.
	 */
	public void setSellerID(String sellerID) {
		SellerID = sellerID;
	}

	public String getMD5_KEY() {
		return MD5_KEY;
	}

	public void setMD5_KEY(String mD5_KEY) {
		MD5_KEY = mD5_KEY;
	}

	public String getPartnerID() {
		return PartnerID;
	}

	public void setPartnerID(String partnerID) {
		PartnerID = partnerID;
	}

	public String getPartnerPrivKey() {
		return PartnerPrivKey;
	}

	public void setPartnerPrivKey(String partnerPrivKey) {
		PartnerPrivKey = partnerPrivKey;
	}
}
