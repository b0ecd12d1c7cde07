/*
 * Records one U-gold entry: ids for the record, member, trade and link, int amounts before and in
 * the change, int codes for change type, pay status and trade type, and a nested UgoldDate named
 * swap. Fields are independent and set without checks, and the class does not derive any value
 * from others. Unset ints read as 0, which the class cannot tell apart from a real code or amount
 * of 0.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class Ugold implements Serializable {
    private static final long serialVersionUID = 3402442063070802864L;

    private String id;
    private String memberID;
    private String tradeNo;
    /**
     * Amounts are int, so they are limited to about plus or minus 2.1 billion; a wider value must
     * be converted before setting.
     */
    private int changeMoney;
    private int oldMoney;
    /**
     * These int codes carry no checks here, so any int, including 0 or negative numbers, is stored
     * as given.
     */
    private int changeType;
    private int payStatus;
    private int tradeType;
    private String linkId;
    /**
     * Held by reference and null until setSwap is called.
     */
    private UgoldDate swap;

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(int changeMoney) {
        this.changeMoney = changeMoney;
    }

    public int getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(int oldMoney) {
        this.oldMoney = oldMoney;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UgoldDate getSwap() {
        return swap;
    }

    public void setSwap(UgoldDate swap) {
        this.swap = swap;
    }

}
