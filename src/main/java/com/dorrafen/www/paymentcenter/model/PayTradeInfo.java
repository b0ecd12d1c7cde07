/*
 * Gathers what one payment needs: the trade, the chosen bound card, and the secrets and codes the
 * user enters. Because it implements Serializable, tradeInfo and bindCard must themselves be
 * serializable whenever they are set, or serializing the whole object fails.
 */
package com.dorrafen.www.paymentcenter.model;

import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.dorrafen.www.data.model.BindCard;

import java.io.Serializable;

/**
 * 支付信息 (extra "payTradeInfo"): 交易, 银行卡, 加密后的支付密码, 短信验证码, CVV2 和有效期.
 */
public class PayTradeInfo implements Serializable {

    private TradeInfoResponseModel tradeInfo;

    private BindCard bindCard;

    /**
     * Holds the password after encryption; this class does no encrypting itself.
     */
    private String payPassword;

    private String verifyCode;

    /**
     * cvv2 and validDate are kept as typed text; nothing here checks their length or format.
     */
    private String cvv2;

    private String validDate;

    public TradeInfoResponseModel getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(TradeInfoResponseModel tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public BindCard getBindCard() {
        return bindCard;
    }

    public void setBindCard(BindCard bindCard) {
        this.bindCard = bindCard;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
