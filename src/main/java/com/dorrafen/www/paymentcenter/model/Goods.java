/*
 * Describes one goods line of a trade order, as listed in CreateTradeInfo.goods. Every field
 * except quantity is text, price and otherFee included, so their number format is up to the
 * caller. The limits in the class comment are not enforced by any setter.
 */
package com.dorrafen.www.paymentcenter.model;

/**
 * 交易订单中的商品; 文本字段都必填, quantity 为 1 到 Integer.MAX_VALUE - 1.
 */
public class Goods {

    private String outId;

    private String name;

    private String memo;

    /**
     * Text, not a number, so "9.90" and "9.9" stay two different strings.
     */
    private String price;

    /**
     * Defaults to 0, which is below the required minimum of 1, so callers must set it; setQuantity
     * accepts any int, negatives included.
     */
    private int quantity;

    /**
     * Text like price; nothing here adds it to the price.
     */
    private String otherFee;

    private String unit;

    private String detailUrl;

    private String referUrl;

    private String category;

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
