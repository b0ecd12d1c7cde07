/*
 * Serializable record of one entry in the pay history. It holds strings for identifiers, time,
 * plate, grade, address and pay type, plus long amounts. Every accessor is a direct read or write,
 * with no parsing or validation.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class BuyOilRecordPayHistoryListItem implements Serializable {


    /**
     * Fixed version id. Renaming or retyping fields breaks reading copies serialized earlier.
     */
    private static final long serialVersionUID = 6515604842246967381L;
    /**
     * Most field names start uppercase, so setters assign them without this, because the parameter
     * names differ in case.
     */
    private String MemberId;
    /**
     * The time is kept as text exactly as supplied, so any format or null passes through
     * untouched.
     */
    private String CreatedTime;
    private String TradeNo;
    private String LicensePlate;
    private String OctaneRating;
    /**
     * Unlike its neighbours this field starts lowercase, so its setter needs this to tell the
     * field from the parameter.
     */
    private String buyOid; //订单ID
    private String BuyOilAddress;
    /**
     * balance and payMoney are longs that default to 0, so an unset value looks the same as zero.
     */
    private long balance; //余额
    private String PayType;
    private long payMoney; //支付金额
    /**
     * The getter is getUGoldNum, keeping the field's uppercase U.
     */
    private long UGoldNum; // u币数量

    public long getUGoldNum() {
        return UGoldNum;
    }

    public void setUGoldNum(long uGoldNum) {
        UGoldNum = uGoldNum;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public String getOctaneRating() {
        return OctaneRating;
    }

    public void setOctaneRating(String octaneRating) {
        OctaneRating = octaneRating;
    }

    public String getBuyOid() {
        return buyOid;
    }

    public void setBuyOid(String buyOid) {
        this.buyOid = buyOid;
    }

    public String getBuyOilAddress() {
        return BuyOilAddress;
    }

    public void setBuyOilAddress(String buyOilAddress) {
        BuyOilAddress = buyOilAddress;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }
}
