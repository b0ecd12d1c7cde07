/*
 * Puts AesUtil in text form: aes Base64-encodes the ciphertext, and deaes Base64-decodes its
 * input, decrypts it and reads the result as UTF-8.
 */
package com.yj.www.frameworks.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncrytUtil {

    public static String aes(String key, String content) {
        return Base64.encodeToString(AesUtil.encrypt(key, content), Base64.DEFAULT);
    }

    public static String deaes(String key, String content) {
        String result = null;
        try {
            // Only the encoding exception is caught here, and it yields null. Invalid Base64 or a
            // failed decryption still throws IllegalArgumentException to the caller.
            result = new String(AesUtil.decrypt(key, Base64.decode(content, Base64.DEFAULT)), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
