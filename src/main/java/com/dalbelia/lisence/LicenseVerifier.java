/*
 * Checks a licence type against parallel type and due-date arrays, and decodes hex fields of a
 * device licence text. verify answers 0, NO_TYPE or EXPIRED; decode answers an empty string for
 * any input it can't handle.
 */
package com.dalbelia.lisence;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 授权类型与到期日校验，及设备授权文本中字段的解码.
 */
public class LicenseVerifier {
	/** 授权中没有该类型. */
	public static final int NO_TYPE = -10016;
	/** 授权已到期. */
	public static final int EXPIRED = -10017;

	/** 字段为十六进制，每个字节与设备标识末位字符异或. */
	public static String decode(String keyString, String field) {
		// A missing key or an odd-length field can't be split into byte pairs, so it is rejected
		// before parsing.
		if (keyString == null || keyString.length() == 0 || field == null || field.length() % 2 != 0) {
			return "";
		}
		try {
			byte[] bytes = new byte[field.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				// Each pair of hex digits is parsed and XORed with the first character of
				// keyString: field "4142" with key "A" (0x41) gives the bytes 0x00 and 0x03.
				bytes[i] = (byte) (Integer.parseInt(field.substring(2 * i, 2 * i + 2), 16) ^ keyString.charAt(0));
			}
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** 0：该类型已授权且未到期（到期日 yyyy-MM-dd，空为不限期）. */
	public static int verify(String typeString, String[] typeStrings, String[] duedateStrings, String[] sumStrings) {
		// The first entry equal to typeString decides; later duplicates of the same type are never
		// looked at.
		for (int i = 0; typeStrings != null && i < typeStrings.length; i++) {
			if (typeStrings[i] == null || !typeStrings[i].equals(typeString)) {
				continue;
			}
			// A type with no due date at its index, because the array is shorter, counts as having
			// no time limit.
			String duedate = duedateStrings != null && i < duedateStrings.length ? duedateStrings[i] : "";
			if (duedate == null || duedate.equals("")) {
				return 0;
			}
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
			// yyyy-MM-dd strings sort in date order, so a string compare works; equal strings
			// compare as 0, so the due date itself is still valid. Locale.US keeps the digits
			// ASCII.
			return today.compareTo(duedate) <= 0 ? 0 : EXPIRED;
		}
		return NO_TYPE;
	}
}
