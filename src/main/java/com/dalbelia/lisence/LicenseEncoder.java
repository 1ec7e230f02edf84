package com.dalbelia.lisence;

/**
 * 在线激活. Stand-in for the licence server: it holds no serial numbers, so every activation is refused.
 */
public class LicenseEncoder {
	public static String activate(String sno, String mno, String typeString, String androidId, String customString) {
		return "NoSuchKey";
	}
}
