/*
 * Computes the MD5 digest of a file or a string and returns it as 32 lowercase hex characters.
 */
package com.zenvetia.fhcloudpark.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = Md5Utils.class.getSimpleName();

    /**
     * Md5文件加密
     */
    public static String md5File(File file) {
        // Streams the file in 1024-byte chunks so memory use does not grow with file size. Returns
        // null when the file cannot be read.
        MessageDigest md5;
        String strMd5 = null;
        try {
            md5 = MessageDigest.getInstance("md5");
            StringBuffer buf = new StringBuffer();
            try (FileInputStream fis = new FileInputStream(file)) {
                int len = -1;
                byte[] b = new byte[1024];
                while ((len = fis.read(b)) != -1) {
                    md5.update(b, 0, len);
                }
            }
            byte[] bs = md5.digest();
            for (byte dot : bs) {
                // Masking with 0xff maps the signed byte to 0 to 255, and the zero pad keeps two
                // digits per byte, so 0x0a becomes "0a".
                String hex = Integer.toHexString(0xff & dot);
                if (hex.length() == 1) {
                    buf.append("0");
                }
                buf.append(hex);
            }
            strMd5 = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMd5;
    }

    /**
     * Md5字符串单向加密
     */
    public static String md5String(String msg) {
        MessageDigest digest;
        StringBuffer sb = new StringBuffer();
        try {
            digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on other charsets. Returns an empty string if MD5 is unavailable.
            byte[] bytes = digest.digest(msg.getBytes());
            for (byte b : bytes) {
                String str = Integer.toHexString(0xFF & b);
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
