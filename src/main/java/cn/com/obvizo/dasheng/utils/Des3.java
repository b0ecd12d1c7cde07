/*
 * decode builds the key, the cipher and the IV anew on each call, so the class keeps no state
 * between calls. Bad Base64, a wrong key or broken padding all come out as the thrown exception.
 */
package cn.com.obvizo.dasheng.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES解密 of encoded replies: DESede/CBC/PKCS5Padding, Base64 cipher text, UTF-8 plain text;
 * the server encodes with the same key and IV.
 */
public class Des3 {
    private final static String SECRET_KEY = "dashenggas@obvizo.com.cn";
    private final static String IV = "01234567";
    private final static Charset ENCODING = Charset.forName("UTF-8");

    public static String decode(String encryptText) throws Exception {
        // DESedeKeySpec reads the first 24 key bytes and throws InvalidKeyException if fewer are
        // given.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV.getBytes(ENCODING)));
        // doFinal checks the PKCS5 padding and strips it before the bytes are turned back into
        // text.
        byte[] plain = cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(plain, ENCODING);
    }
}
