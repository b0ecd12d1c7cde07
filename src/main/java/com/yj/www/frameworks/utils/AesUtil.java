/*
 * Encrypts a string into raw AES bytes and decrypts such bytes back, using the UTF-8 bytes of a
 * key string directly as the key. Both public methods build a fresh Cipher on each call through
 * getAlgorithm1, so no state is shared between calls. Both wrap any checked or runtime failure in
 * an IllegalArgumentException.
 */
package com.yj.www.frameworks.utils;

import android.os.Build;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES的加密解密工具类
 */
public class AesUtil {
    private static final String ALGORITHM_AES = "AES";
    private static final String CHARSET = "utf-8";


    /**
     * Returns the ciphertext of the UTF-8 bytes of encStr. A null key or a null encStr raises a
     * NullPointerException, which the catch below wraps, so the method never returns null.
     */
    public static byte[] encrypt(String key, String encStr) {
        byte[] byteRet = null;
        try {
            Cipher cipher = getAlgorithm1(key, CHARSET, ALGORITHM_AES, Cipher.ENCRYPT_MODE);
            byteRet = cipher.doFinal(encStr.getBytes(CHARSET));
        } catch (Exception e1) {
            throw new IllegalArgumentException(e1);
        }
        return byteRet;
    }

    /**
     * Reverses encrypt and needs the same key string. It returns plaintext bytes, which the caller
     * must decode as UTF-8 itself.
     */
    public static byte[] decrypt(String key, byte[] encData) {
        byte[] byteRet = null;
        try {
            Cipher cipher = getAlgorithm1(key, CHARSET, ALGORITHM_AES, Cipher.DECRYPT_MODE);
            byteRet = cipher.doFinal(encData);
        } catch (Exception e1) {
            throw new IllegalArgumentException(e1);
        }
        return byteRet;
    }

    private static Cipher getAlgorithm(String key, String charset, String algorithm, int mode) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
        SecureRandom secureRandom;
        if (Build.VERSION.SDK_INT >= 17) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        secureRandom.setSeed(key.getBytes(charset));
        kgen.init(128, secureRandom);
        SecretKey secretKey = kgen.generateKey();
        SecretKeySpec keyspec = new SecretKeySpec(secretKey.getEncoded(), algorithm);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, keyspec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }

    /**
     * Cipher.init accepts only AES keys of 16, 24 or 32 bytes. A 16-character ASCII key gives
     * AES-128. Any other byte count fails with InvalidKeyException, for example 15 ASCII
     * characters plus one two-byte character, which makes 17 bytes.
     */
    private static Cipher getAlgorithm1(String key, String charset, String algorithm, int mode) throws Exception {
        SecretKey keyspec = new SecretKeySpec(key.getBytes(charset), algorithm);
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, keyspec);
        return cipher;
    }
}
