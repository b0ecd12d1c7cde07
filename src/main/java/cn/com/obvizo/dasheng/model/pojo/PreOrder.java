/*
 * Carries one payment request: member and session ids, amount, pay type, purpose, fuel grade,
 * machine and gun numbers, U-gold choice, pay password, status and invoice details. Fields are set
 * one by one through plain setters with no checks and no relation enforced between them. toString
 * renders every non-static field as JSON through Gson, paypwd and sessionid included.
 */
package cn.com.obvizo.dasheng.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class PreOrder implements Serializable {

    private static final long serialVersionUID = 575527166110734498L;

    private String memberid;// 用户id
    private String sessionid;// 用户会话id
    /**
     * A long that reads as 0 when never set, so an unset amount looks the same as a zero amount.
     */
    private long paymoney;// 充值金额
    private String paytype;// 支付途径
    private String purposes;// 支付目的
    private String octanerating;// 油品
    private String oiladdress;// 加油机编号
    private String gunid;// 枪号
    /**
     * The codes are strings, so a check must compare with equals("1"), not against the int 1.
     */
    private String ugoldflag; // U金使用类型 1:抽取 2:全部兑换 3:不使用
    private long ugoldnum;    // U金使用数量 1、抽取时生效，根据前端传过来的进行抽取 2、全部兑换抽取为0, 用后台计算出来的值进行抽取
    private String paypwd;          // 版本号&密钥=会员卡号+支付类型+支付金额 相对应密文
    private String paystatus; // paystatus 支付状态 1成功，2失败，3撤销
    // 是否需要开发票
    private boolean isTakeInvoice;
    private String invoicename; //发票流水
    private String licenseplate; // 车牌号

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getInvoicename() {
        return invoicename;
    }

    public void setInvoicename(String invoicename) {
        this.invoicename = invoicename;
    }

    /**
     * Bean introspection reads this pair as a boolean property takeInvoice, while the field and
     * Gson's JSON key stay isTakeInvoice; a rename must keep both views in mind.
     */
    public boolean isTakeInvoice() {
        return isTakeInvoice;
    }

    public void setTakeInvoice(boolean takeInvoice) {
        isTakeInvoice = takeInvoice;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public long getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(long paymoney) {
        this.paymoney = paymoney;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPurposes() {
        return purposes;
    }

    public void setPurposes(String purposes) {
        this.purposes = purposes;
    }

    public String getLicenseplate() {
        return licenseplate;
    }

    public void setLicenseplate(String licenseplate) {
        this.licenseplate = licenseplate;
    }

    public String getOctanerating() {
        return octanerating;
    }

    public void setOctanerating(String octanerating) {
        this.octanerating = octanerating;
    }

    public String getOiladdress() {
        return oiladdress;
    }

    public void setOiladdress(String oiladdress) {
        this.oiladdress = oiladdress;
    }

    public String getGunid() {
        return gunid;
    }

    public void setGunid(String gunid) {
        this.gunid = gunid;
    }

    public String getUgoldflag() {
        return ugoldflag;
    }

    public void setUgoldflag(String ugoldflag) {
        this.ugoldflag = ugoldflag;
    }

    public long getUgoldnum() {
        return ugoldnum;
    }

    public void setUgoldnum(long ugoldnum) {
        this.ugoldnum = ugoldnum;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    @Override
    public String toString() {
        // Gson keys the JSON by field name, e.g. "ugoldnum" and "isTakeInvoice", and leaves out
        // null fields by default, so unset strings vanish from the output.
        return new Gson().toJson(this);
    }
}
