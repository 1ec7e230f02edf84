/*
 * Turns a Base64 .lsc licence text back into plain text: decrypt trims the input, Base64-decodes
 * it, DES-decrypts it in ECB mode with PKCS5 padding using the UTF-8 bytes of key, and reads the
 * result as UTF-8.
 */
package com.dalbelia.lisence;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * .lsc 授权文件的解密：Base64 文本，DES 加密（与 com.dalbelia.crypto.Encryptor 相同）.
 */
public class LicenseDecoder {
	public String decrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes only the first 8 bytes of the key and throws if there are fewer;
		// malformed Base64 or wrong padding also end in an exception for the caller.
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.getDecoder().decode(data.trim())), "UTF-8");
	}
}
