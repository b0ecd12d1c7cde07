/*
 * Shared constant values for the payment screens: password-widget settings, trade status strings,
 * the bind-card argument key and type codes, a bank code, certificate-date handling and fixed
 * registration field values. Every member is a public static final, so none can change at run
 * time.
 */
package com.dorrafen.www.paymentcenter.frameworks.config;

public class Constants {
    /**
     * 密码控件加密key
     */
    public static final String PASSWORD_GUARD_CIPHER_KEY = "abcdefghijklmnopqrstuvwxyz123456";

    /**
     * 暗号分隔字符
     */
    public static final String PASSWORD_GUARD_KEY_SPLIT = ",mpay,";

    /**
     * 查询支持银行的接口银行logo版本
     */
    public static final String QUERY_SUPPORT_BANK_IMAGE_VERSION = "1";

    //TRADE STATUS
    public static final String TRADE_STATUS_NFC_VERIFY_SUCCESS="NFC_VERIFY_SUCCESS";
    public static final String TRADE_STATUS_NFC_VERIFY_FAIL="NFC_VERIFY_FAIL";
    public static final String TRADE_STATUS_WAIT_BUYER_PAY="WAIT_BUYER_PAY";
    public static final String TRADE_STATUS_DEDUCT_FAIL="DEDUCT_FAIL";
    public static final String TRADE_STATUS_WAIT_DEDUCT_NOTIFY="WAIT_DEDUCT_NOTIFY";
    public static final String TRADE_STATUS_TRADE_FINISHED="TRADE_FINISHED";
    public static final String TRADE_STATUS_TRADE_CLOSED="TRADE_CLOSED";
    //ARGS
    public static final String ARGS_BIND_CARD_TYPE="bindCardType";

    /**
     * Two distinct int codes for the bind-card type; any code that reads the bindCardType argument
     * has to compare against these same values.
     */
    public static final int BIND_CARD_TYPE_BIND=1;
    public static final int BIND_CARD_TYPE_PAY=2;

    /**
     * 银行code,招商
     */
    public static final String BANK_CODE_ZHAOSHANG = "CMB";

    /**
     * Date pattern in java.text.SimpleDateFormat style: four-digit year, two-digit month and
     * two-digit day, separated by dashes; CERT_VALID_DATE_LONG_TIME is written in this pattern.
     */
    public static final String CERT_VALID_DATE_FORMATTER ="yyyy-MM-dd";
    /**
     * 证件有效日期为长期的数据
     */
    public static final String CERT_VALID_DATE_LONG_TIME ="1972-12-12";

    public static final String REGISTER_AND_SIGN_CERT_TYPE="身份证";
    public static final String REGISTER_AND_SIGN_PROFESSION="COMPUTER";
    public static final String REGISTER_AND_SIGN_COUNTRY="中国";
    public static final int REQ_BIND_CARD_PAY=21;

}
