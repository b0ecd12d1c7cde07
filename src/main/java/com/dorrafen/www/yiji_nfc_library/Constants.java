/*
 * Holds the fixed merchant settings that the NFC payment request reads: merchant code, MD5 signing
 * key, notification URL and the mode flag passed to the payment plugin.
 */
package com.dorrafen.www.yiji_nfc_library;

public class Constants {

    /**
     * 必填，NFC商户号
     */
    public static final String NFC_MERCHANT_CODE = "YOUR_MERCHANT_CODE";

    /**
     * 必填，NFC密钥
     */
    public static final String NFC_MD5_KEY = "YOUR_MD5_KEY";

    /**
     * 必填，NFC通知地址
     */
    public static final String NFC_NOTIFY_URL = "https://mpay.payment.example/zlinepay/notice.html";

    /**
     * 必填，NFC模式
     */
    public static final boolean NFC_MODE = true;

}
