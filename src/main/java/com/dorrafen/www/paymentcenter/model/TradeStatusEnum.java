/*
 * Fixed set of trade states, each pairing a status code with a Chinese display message. Every
 * constant's status string matches its own constant name, so getStatus() and name() give the same
 * text.
 */
package com.dorrafen.www.paymentcenter.model;

/**
 * 交易状态枚举
 */
public enum TradeStatusEnum {
    WAIT_BUYER_PAY("WAIT_BUYER_PAY", "等待买家支付"), //
    DEDUCT_APPLY("DEDUCT_APPLY", "代扣申请"), //
    WAIT_DEDUCT_NOTIFY("WAIT_DEDUCT_NOTIFY", "等待代扣通知"), //
    DEDUCT_FAIL("DEDUCT_FAIL", "代扣失败"), //
    TRADE_PAY("TRADE_PAY", "交易付款"), //
    TRADE_PAY_FAIL("TRADE_PAY_FAIL", "付款失败"), //
    WAIT_DEPOSIT_BACK_NOTIFY("WAIT_DEPOSIT_BACK_NOTIFY", "等待充退通知"), //
    DEPOSIT_BACK_SUCCESS("DEPOSIT_BACK_SUCCESS", "充退成功"), //
    DEPOSIT_BACK_FAIL("DEPOSIT_BACK_FAIL", "充退失败"), //
    TRADE_FINISHED("TRADE_FINISHED", "交易完成"), //
    TRADE_CLOSED("TRADE_CLOSED", "交易已关闭"), //
    ;//

    /**
     * Code returned by getStatus(); message is the text meant for display.
     */
    private String status;
    private String message;

    private TradeStatusEnum(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
