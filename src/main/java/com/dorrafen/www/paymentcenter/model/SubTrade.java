/*
 * One profit share inside CreateTradeInfo.subTrade, naming payer, payee and amount; its setters
 * check none of the stated limits.
 */
package com.dorrafen.www.paymentcenter.model;

/**
 * 卖家收益; payeeUserId, payerUserId 必填, profitAmount 大于 0.
 */
public class SubTrade {

    private String payerUserId;

    private String payeeUserId;

    /**
     * A float defaulting to 0, which fails the greater-than-zero rule; float holds most decimals
     * only approximately, e.g. 0.1f.
     */
    private float profitAmount;

    private String profitMemo;

    public String getPayerUserId() {
        return payerUserId;
    }

    public void setPayerUserId(String payerUserId) {
        this.payerUserId = payerUserId;
    }

    public String getPayeeUserId() {
        return payeeUserId;
    }

    public void setPayeeUserId(String payeeUserId) {
        this.payeeUserId = payeeUserId;
    }

    public float getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(float profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getProfitMemo() {
        return profitMemo;
    }

    public void setProfitMemo(String profitMemo) {
        this.profitMemo = profitMemo;
    }
}
