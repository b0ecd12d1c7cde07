package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

/**
 * The member part of the login result.
 */
public class MemberInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String phone;
    private String tags;
    private String loginName;
    private String loginPass;
    private String nickName;
    private String photo;
    private String sex;
    private String province;
    private String city;
    private String district;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getTags() {
        return tags;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
