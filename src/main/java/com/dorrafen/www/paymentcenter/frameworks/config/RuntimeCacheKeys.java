/*
 * String keys, one for each item of per-session data, such as the current user, bound cards, the
 * trade, partner settings and supported banks.
 */
package com.dorrafen.www.paymentcenter.frameworks.config;

/**
 * Every key is distinct and starts with r_, so no two entries share a slot; a new key must keep
 * both properties.
 */
public class RuntimeCacheKeys {
    /**
     * 当前用户信息
     */
    public static final String CURRENT_USER_INFO = "r_user_info";

    /**
     * 当前用户真实姓名
     */
    public static final String CURRENT_REAL_NAME = "r_real_name";

    /**
     * 当前用户证件号码
     */
    public static final String CURRENT_CERT_NO = "r_cert_no";

    /**
     * 当前用户手机号
     */
    public static final String CURRENT_MOBILE = "r_mobile";

    /**
     * 当前绑卡信息userinfo
     */
    public static final String CURRENT_BIND_CARD_USER_INFO = "r_bind_card_user_info";
    /**
     * 当前绑卡信息
     */
    public static final String CURRENT_BIND_CARD = "r_bind_card";
    /**
     * 当前绑卡list
     */
    public static final String CURRENT_BIND_CARDS = "r_bind_cards";

    /**
     * 当前绑卡default
     */
    public static final String CURRENT_BIND_CARD_DEFAULT = "r_bind_card_default";

    /**
     * 当前用户订单详情
     */
    public static final String CURRENT_TRADE_INFO = "r_trade_info";

    /**
     * 当前用户订单号
     */
    public static final String CURRENT_TRADE_NO = "r_trade_no";

    /**
     * 当前用户签约时候用的配置信息
     */
    public static final String CURRENT_PARTNER_CONFIG = "r_partner_config";


    /**
     * 当前用户签约时候用的userid
     */
    public static final String CURRENT_PARTNER_USER_ID = "r_partner_user_id";

    /**
     * 支持的借记卡银行
     */
    public static final String CURRENT_SUPPORTED_BANKS_DEBIT = "r_supported_banks_debit";
    /**
     * 支持的信用卡银行
     */
    public static final String CURRENT_SUPPORTED_BANKS_CREDIT = "r_supported_banks_credit";

}
