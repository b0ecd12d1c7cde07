// Stand-in for the Alipay and WeChat Pay SDKs that the app's own pay wrappers
// (cn.com.obvizo.dasheng.alipay.Alipay, cn.com.syratia.jiahaoyou.wxapi.WXPay) hand their orders to.
// Billing stand-in: it takes no money and answers every order unpaid, unless test code has set
// the switch `paid`; it records the last order it was given.
package com.paysdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaySdk {

    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WEIXIN = "weixin";

    /** The text of an unpaid answer. */
    public static final String UNPAID = "订单未支付";

    /** Test switch: true answers every order paid. Default false (unpaid); only tests may set it. */
    public static volatile boolean paid = false;

    /** The channel and the fields of the last order. */
    public static volatile String lastChannel;
    public static volatile Map<String, String> lastOrder;

    /** Returns true when the order is paid. */
    public static boolean pay(String channel, Map<String, String> order) {
        lastChannel = channel;
        lastOrder = new LinkedHashMap<String, String>(order);
        return paid;
    }
}
