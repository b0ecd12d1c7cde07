/*
 * Holds the personal details a user types in while binding a card, as eleven String fields that
 * all start as null. It implements Serializable so the whole object can be passed and restored as
 * one value. Nothing here checks, trims or formats any field.
 */
package com.dorrafen.www.paymentcenter.model;

import java.io.Serializable;

/**
 * 绑卡流程中输入的用户信息 (extra "bindCardUserInfo"); 以协议号为缓存 id, 协议号从不设置.
 */
public class BindCardUserInfo implements Serializable {

    private String realName;

    private String certNo;

    /**
     * Kept as text; no date format is enforced here.
     */
    private String certValidDate;

    /**
     * Both mobile and phone are kept; nothing here links them or checks one against the other.
     */
    private String mobile;

    private String phone;

    private String gender;

    private String country;

    private String certType;

    private String address;

    private String profession;

    /**
     * Has a getter but no setter, so code outside this class cannot assign it; a deserialized
     * instance keeps whatever value was serialized, and one built with the constructor holds null.
     */
    private String pactNo;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertValidDate() {
        return certValidDate;
    }

    public void setCertValidDate(String certValidDate) {
        this.certValidDate = certValidDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPactNo() {
        return pactNo;
    }
}
