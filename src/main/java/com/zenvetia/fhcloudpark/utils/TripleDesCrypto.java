/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode with PKCS5 padding, and exchanges
 * the ciphertext as Base64. Both directions use the same fixed iv, so a given key and text always
 * give the same ciphertext.
 */
package com.zenvetia.fhcloudpark.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCrypto {

    // 向量 vi ，加解密使用相同的密钥及向量
    private final static String iv = "01234567";
    // 加解密统一使用的编码方式
    private final static String encoding = "utf-8";

    private static String desKey = "YOUR_3DES_KEY";

    public static String encrypt(String plainText, String key) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key, encoded in the platform default
        // charset, and throws for shorter keys.
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = factory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        byte[] en_code = cipher.doFinal(plainText.getBytes(encoding));

        // Base64.DEFAULT inserts line breaks into long output, and decrypt reads the same form
        // back.
        return Base64.encodeToString(en_code, Base64.DEFAULT);
    }

    /**
     * 解密函数
     *
     * @param src 解密字符串，base64编码
     * @return 解密后内容
     */
    public static String decrypt(String src, String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = factory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        byte[] en_code = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
        return new String(en_code, encoding);
    }

    /**
     * Stores the key in the shared desKey field, then encrypts. Any failure, such as a key that is
     * too short, returns an empty string.
     */
    public static String encryptWithKey(String plain, String key) {
        try {
            desKey = key;
            return TripleDesCrypto.encrypt(plain, desKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty string when decryption fails, for instance on bad padding or input that is
     * not valid Base64.
     */
    public static String decryptWithKey(String cipher, String key) {
        try {
            desKey = key;
            return TripleDesCrypto.decrypt(cipher, desKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
