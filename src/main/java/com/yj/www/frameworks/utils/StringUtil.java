package com.yj.www.frameworks.utils;

import java.util.Random;

/**
 * [工具类/通用] 字符串工具类
 */
public class StringUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Random random = new Random();

    /**
     * length random letters and digits; "" for a length of 0 or less.
     */
    public static String genRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
