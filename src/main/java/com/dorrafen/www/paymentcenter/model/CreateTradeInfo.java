/*
 * Collects the parameters of a trade to create: parties, amount, currency and fees as text, plus
 * goods lines and sub-trades. It is a plain mutable bean, and the rule linking orderType to the
 * user ids is not checked here, so whoever fills it must set the matching id. The lists are kept
 * by reference, and null stands for an absent list.
 */
package com.dorrafen.www.paymentcenter.model;

import java.util.List;

/**
 * 创建交易订单的参数; orderType 为 "2" 时需 buyerUserId, 否则需 partnerUserId.
 */
public class CreateTradeInfo {

    private String tradeName;

    private String sellerUserId;

    private String partnerUserId;

    private String buyerUserId;

    /**
     * The amount is a String, so its format, such as decimal places, is whatever the caller
     * writes; SubTrade.profitAmount is a float instead.
     */
    private String tradeAmount;

    private String currency;

    private String tradeMemo;

    private String kjTrade;

    private String requestType;

    /**
     * Text like tradeAmount, so no arithmetic or range check happens here.
     */
    private String incidentalFee;

    /**
     * Compared as text, so only exactly "2" counts as the buyer case; " 2" or "02" do not.
     */
    private String orderType;

    /**
     * The same list instance the caller passed, so later changes to that list show up here.
     */
    private List<Goods> goods;

    /**
     * Each entry names a payer, a payee and an amount; SubTrade states their limits.
     */
    private List<SubTrade> subTrade;

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(String sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTradeMemo() {
        return tradeMemo;
    }

    public void setTradeMemo(String tradeMemo) {
        this.tradeMemo = tradeMemo;
    }

    public String getKjTrade() {
        return kjTrade;
    }

    public void setKjTrade(String kjTrade) {
        this.kjTrade = kjTrade;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getIncidentalFee() {
        return incidentalFee;
    }

    public void setIncidentalFee(String incidentalFee) {
        this.incidentalFee = incidentalFee;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public List<SubTrade> getSubTrade() {
        return subTrade;
    }

    public void setSubTrade(List<SubTrade> subTrade) {
        this.subTrade = subTrade;
    }
}
