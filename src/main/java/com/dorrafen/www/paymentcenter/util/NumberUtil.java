package com.dorrafen.www.paymentcenter.util;

/**
 * 数值工具类
 */
public class NumberUtil {
    /**
     * 比较两个number值的大小
     * @param str1 第一个number
     * @param str2 第二个number
     * @return 1:第一个number大于第二个number; 0:两个number值相等 ;-1:第一个number小于第二个number
     */
    public static int compare(String str1, String str2) {
        if(str1 == null) {
            throw new IllegalArgumentException();
        }

        // Both values are parsed as float, so numbers differing only beyond about seven
        // significant digits compare equal.
        float number1 = Float.valueOf(str1);
        float number2 = Float.valueOf(str2);
        return number1 == number2 ? 0 : (number1 > number2 ? 1 : -1);
    }
}
