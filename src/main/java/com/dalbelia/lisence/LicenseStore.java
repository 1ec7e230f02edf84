/*
 * Keeps a single licence record as one star-joined row with _id 1 in the wt_lsc table. init must
 * run first, since both methods open LicenseDatabase with the saved context. writeLicense joins
 * nine fields with '*' (each array joined with '#'), and readLicense splits them again and returns
 * null for a record made for another device.
 */
package com.dalbelia.lisence;

import android.content.Context;

/**
 * 授权存储：授权信息保存在授权数据库的 wt_lsc 表中（一条记录）.
 */
public class LicenseStore {
	private static final String SELECT_SQL = "select * from wt_lsc where _id=1";
	/**
	 * The fixed _id 1 with "replace into" makes each write overwrite the one row instead of adding
	 * rows.
	 */
	private static final String REPLACE_SQL = "replace into wt_lsc(_id,wt_content) values(1,?)";
	/**
	 * Set by init; the application context is preferred so this static field does not hold on to
	 * an Activity.
	 */
	private static Context context;

	public static void init(Context mContext) {
		context = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
	}

	public static boolean writeLicense(LicenseInfo info) {
		String content = info.snoString + "*" + info.anoString + "*" + info.mnoString + "*" + info.androidIdString
				+ "*" + info.deviceIdString + "*" + info.simnoString + "*" + String.join("#", info.typeStrings)
				+ "*" + String.join("#", info.duedateStrings) + "*" + String.join("#", info.sumStrings);
		return new LicenseDatabase(context, "", 2).execute(REPLACE_SQL, new Object[] { content });
	}

	/** 返回该设备的授权信息，没有则返回 null. */
	public static LicenseInfo readLicense(String deviceIdString) {
		String content = new LicenseDatabase(context, "", 2).query(SELECT_SQL, null);
		// Null content becomes an empty array, which the length check rejects; limit -1 keeps
		// trailing empty fields so an empty count field still yields nine parts.
		String[] str = content == null ? new String[0] : content.split("\\*", -1);
		// String.valueOf turns a null device id into "null", so the comparison never throws.
		if (str.length < 9 || !str[4].equals(String.valueOf(deviceIdString))) {
			return null;
		}
		LicenseInfo info = new LicenseInfo();
		info.snoString = str[0];
		info.anoString = str[1];
		info.mnoString = str[2];
		info.androidIdString = str[3];
		info.deviceIdString = str[4];
		info.simnoString = str[5];
		// split without a limit drops trailing empty entries: "A#B#" gives {"A","B"} while an
		// empty field gives {""}, so the three arrays can differ in length.
		info.typeStrings = str[6].split("#");
		info.duedateStrings = str[7].split("#");
		info.sumStrings = str[8].split("#");
		return info;
	}
}
