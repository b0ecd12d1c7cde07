package com.dorrafen.www.yiji_nfc_library;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * MD5 signing of NFC requests: the fields as sorted key=value text, then MD5 over text and key.
 */
public class MD5Encrypt {

    /**
     * The JSON object's fields as "k1=v1&k2=v2", keys in ascending order.
     */
    public static String signJsonStringSort(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        List<String> keys = new ArrayList<>();
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(jsonObject.get(key));
        }
        return sb.toString();
    }

    /**
     * Lower-case hex MD5 of text followed by key (UTF-8).
     */
    public static String sign(String text, String key) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest((text + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
