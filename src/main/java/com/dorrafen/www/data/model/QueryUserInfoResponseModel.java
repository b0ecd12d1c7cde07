/*
 * Unlike the other reply models, every field here has a setter, so a caller can build or change an
 * instance itself, for example setting partnerUserId before caching it. All fields are kept as the
 * text received. Nothing here validates or converts them, so the long-term date in certNoValidDate
 * has to be recognised by string comparison wherever it is read.
 */
package com.dorrafen.www.data.model;

import com.dorrafen.www.data.framework.model.BaseResponseModel;

/**
 * 用户资料; 证件有效期 1972-12-12 表示长期. partnerUserId 由调用方填入, 作为缓存 id.
 */
public class QueryUserInfoResponseModel extends BaseResponseModel {

	private String partnerUserId;

	private String realName;

	private String gender;

	private String country;

	private String certType;

	private String certNo;

	private String certNoValidDate;

	private String address;

	private String phone;

	private String profession;

	public String getPartnerUserId() {
		return partnerUserId;
	}

	public void setPartnerUserId(String partnerUserId) {
		this.partnerUserId = partnerUserId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getCertNoValidDate() {
		return certNoValidDate;
	}

	/**
	 * Stored as given; the long-term date is not turned into any special value here.
	 */
	public void setCertNoValidDate(String certNoValidDate) {
		this.certNoValidDate = certNoValidDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
}
