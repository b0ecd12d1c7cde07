/*
 * Stand-in for the payment gateway's signing library (com.dorrafen.appsecretkey), which no
 * registry serves. Written from its callers: BaseOpenApiRequest signs request parameters, the
 * *Valid* listeners check reply signatures, PasswordUtil protects the pay password.
 *
 * Scheme (the stand-in gateway uses this same class on its side):
 *   text = the JSON object's top-level fields with a non-null scalar value (string, number,
 *          boolean), except "sign" (and, when fields is given, only those names), as "k=v"
 *          sorted by key and joined by "&"; a scalar's text is its JSON value as written
 *          (strings unquoted);
 *   sign = lower-case hex MD5 of UTF-8 (text + key), a null key counting as "".
 * Arrays and objects are left out, so the result does not depend on field order or on how a
 * serializer prints nested values.
 */
package com.dorrafen.appsecretkey;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppSecretTool2 {

    public AppSecretTool2() {
    }

    /**
     * Signs the JSON object text; see the scheme above.
     */
    public static String signWithKey(String json, String[] fields, String key) {
        return sign(JsonParser.parseString(json).getAsJsonObject(), fields, key);
    }

    /**
     * True when the object's "sign" equals the sign of its other fields; false when it has none,
     * it differs or the text is not a JSON object.
     */
    public boolean validWithKey(String json, String[] fields, String key) {
        JsonObject object;
        try {
            object = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
        JsonElement sign = object.get("sign");
        if (sign == null || !sign.isJsonPrimitive()) {
            return false;
        }
        return sign.getAsString().equals(sign(object, fields, key));
    }

    /**
     * The pay password as sent: lower-case hex MD5 of UTF-8 (plain + key), a null key counting as
     * "". Deterministic, so the gateway compares it with the form it stored.
     */
    public static String entryPassword(String key, String plain) {
        return md5Hex(plain + (key == null ? "" : key));
    }

    private static String sign(JsonObject object, String[] fields, String key) {
        List<String> names = fields == null ? null : Arrays.asList(fields);
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if ("sign".equals(e.getKey()) || !e.getValue().isJsonPrimitive()
                    || (names != null && !names.contains(e.getKey()))) {
                continue;
            }
            sorted.put(e.getKey(), e.getValue().getAsString());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5Hex(text + (key == null ? "" : key));
    }

    private static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
