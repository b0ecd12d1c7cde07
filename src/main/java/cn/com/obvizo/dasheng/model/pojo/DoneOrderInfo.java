/*
 * Serializable result of a finished order. It holds an oil number, three long money amounts, a pay
 * id and a coin count. Nothing here relates the amounts to each other, so any consistency between
 * them must come from whoever sets them.
 */
package cn.com.obvizo.dasheng.model.pojo;

import java.io.Serializable;

public class DoneOrderInfo implements Serializable {

    private static final long serialVersionUID = -888602373156591352L;

    private String oilNumber; //油号
    /**
     * The long amounts default to 0 when unset.
     */
    private long gasMoney; // 油价
    private long actualMoney; // 实际加油钱数
    private long spareMoney; // 剩余金额
    private String payId; //支付ID
    /**
     * Unlike the long coin counts in BuyOilRecord, this count is a String. Callers must parse it,
     * for example with Long.parseLong, which throws NumberFormatException on null or non-numeric
     * text.
     */
    private String donateUGoldNum; // u币数量

    public String getDonateUGoldNum() {
        return donateUGoldNum;
    }

    public void setDonateUGoldNum(String donateUGoldNum) {
        this.donateUGoldNum = donateUGoldNum;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOilNumber() {
        return oilNumber;
    }

    public void setOilNumber(String oilNumber) {
        this.oilNumber = oilNumber;
    }

    public long getGasMoney() {
        return gasMoney;
    }

    public void setGasMoney(long gasMoney) {
        this.gasMoney = gasMoney;
    }

    public long getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(long actualMoney) {
        this.actualMoney = actualMoney;
    }

    public long getSpareMoney() {
        return spareMoney;
    }

    public void setSpareMoney(long spareMoney) {
        this.spareMoney = spareMoney;
    }

}
