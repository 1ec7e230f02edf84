// Stand-in for the licence library's com.dalbelia.crypto.Base64Encoder: standard Base64 via the JDK.
package com.dalbelia.crypto;

import java.util.Base64;

public class Base64Encoder {
	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
