/*
 * Encrypts a plain-text password with AppSecretTool2 using Variables.OPENAPI_SECURITY_KEY; for
 * null or empty input it returns an empty string without calling the tool.
 */
package com.dorrafen.www.paymentcenter.util;

import android.text.TextUtils;

import com.dorrafen.appsecretkey.AppSecretTool2;
import com.dorrafen.www.data.framework.config.Variables;

/**
 * 密码加密工具类
 */
public class PasswordUtil {
    public static String entryPassword(String plainTextPassword) {
        String entryPassword = "";
        if(TextUtils.isEmpty(plainTextPassword)) {
            return entryPassword;
        }else {
            return AppSecretTool2.entryPassword(Variables.OPENAPI_SECURITY_KEY, plainTextPassword);
        }
    }
}
