/*
 * Checks a triple-DES encrypt and decrypt round trip with a 24-character key, and the MD5 hex
 * helper.
 */
package com.zenvetia.fhcloudpark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripleDesCryptoTest {

    /**
     * 24 characters, the length of a three-part DES key.
     */
    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void encryptsAndDecryptsWithTheSameKey() {
        String cipher = TripleDesCrypto.encryptWithKey("{\"phone\":\"13800000000\"}", KEY);
        assertNotEquals("", cipher);
        assertEquals("{\"phone\":\"13800000000\"}", TripleDesCrypto.decryptWithKey(cipher, KEY));
        // A different key makes decryption fail, and the helper reports that as an empty string
        // instead of throwing.
        assertEquals("", TripleDesCrypto.decryptWithKey(cipher, "nmlkjihgfedcba9876543210"));
    }

    @Test
    public void md5StringGivesLowerCaseHex() {
        // Known MD5 of "abc", expected as 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5String("abc"));
    }
}
