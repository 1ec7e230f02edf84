/*
 * Looks up one device in a star-separated licence file: read scans the lines in order and returns
 * the five fields after the device id of the first matching line, or null.
 */
package com.dalbelia.lisence;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 授权文件 authfile.db：每行一台设备，“设备标识*序列号*激活码*类型*到期日*次数”.
 */
public class LicenseFile {
	/** 返回该设备的 {序列号, 激活码, 类型, 到期日, 次数}，没有则返回 null. */
	public static String[] read(String filepath, String deviceId) {
		try (BufferedReader reader = new BufferedReader(new FileReader(filepath))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so "id*a*b*c**" still splits into 6 parts
				// and matches, with empty due date and count.
				String[] str = line.trim().split("\\*", -1);
				if (str.length >= 6 && str[0].equals(deviceId)) {
					return new String[] { str[1], str[2], str[3], str[4], str[5] };
				}
			}
		} catch (Exception e) {
		}
		// Reached when no line matches, and also when the file can't be opened or read, because
		// the exception above is swallowed.
		return null;
	}
}
