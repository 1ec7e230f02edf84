/*
 * Plain holder for one licence record as LicenseStore writes and reads it; LicenseVerifier.verify
 * reads the three arrays index by index, entry i of each describing one licence type.
 */
package com.dalbelia.lisence;

/**
 * 授权信息：序列号、激活码、机器码、设备标识及各授权类型的到期日与次数.
 */
public class LicenseInfo {
	public String snoString = "";
	public String anoString = "";
	public String mnoString = "";
	public String androidIdString = "";
	public String deviceIdString = "";
	public String simnoString = "";
	public String[] typeStrings = { "" };
	public String[] duedateStrings = { "" };
	public String[] sumStrings = { "" };
}
