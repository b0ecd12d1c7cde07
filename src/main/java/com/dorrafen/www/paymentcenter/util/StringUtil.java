/*
 * Builds trade numbers from the current time to the millisecond, followed by a zero-padded
 * three-digit random suffix.
 */
package com.dorrafen.www.paymentcenter.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private static final DecimalFormat decimalFormat = new DecimalFormat("000");
    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe.
     */
    public static synchronized String genTradeNo() {
        //根据系统当前时间 + 3位随机数 生成订单号
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append(simpleDateFormat.format(new Date()));
        // nextInt(999) yields 0 to 998; padding makes 7 into "007".
        stringBuilder.append(decimalFormat.format(new Random().nextInt(999)));
        return stringBuilder.toString();
    }
}
