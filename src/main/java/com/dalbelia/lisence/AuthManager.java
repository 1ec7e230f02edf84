/*
 * Checks whether a stored license is valid and, if it is not, tries to obtain and store a new one.
 * checkLicense first tries the .lsc file chosen by getLicenseFilePath, then row 1 of old_lsc
 * through LicenseDatabase, then LicenseStore.readLicense. If that fails, it goes online through
 * authTask when a snoString is given, or runs authFromFile on an explicit filePath or on a file
 * found by getLicenseType. Both routes fill a LicenseInfo, check it with AuthChecker, write it
 * with LicenseStore, read it back and return LicenseVerifier.verify. The constructor must run
 * first because it calls LicenseStore.init.
 */
package com.dalbelia.lisence;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.dalbelia.crypto.Base64Encoder;
import com.dalbelia.crypto.Encryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;

public class AuthManager {
	private android.content.Context context;
	/**
	 * All three statements address row _id 1 of old_lsc; readLicenseFile runs SELECT_SQL to choose
	 * between UPDATE_SQL and INSERT_SQL.
	 */
	private static String SELECT_SQL = "select * from old_lsc where _id=1";
	private static String INSERT_SQL = "insert into old_lsc(_id,wt_content) values(?,?)";
	private static String UPDATE_SQL = "update old_lsc set wt_content=? where _id=?";

	public AuthManager(android.content.Context context) {
		this.context = context;
		// LicenseStore is initialised here, before authFromFile, authOnline or checkLicense read
		// from it or write to it.
		LicenseStore.init(context);
	}

	/**
	 * Runs authOnline off the calling thread; params must be the seven strings in authOnline's
	 * order, and checkLicense blocks on get() for the result. Any exception leaves -10014.
	 */
	private AsyncTask<String, String, Integer> authTask = new AsyncTask<String, String, Integer>() {

		@Override
		protected Integer doInBackground(String... params) {
			Integer resultInteger = -10014;
			try {
				resultInteger = authOnline(params[0],
						params[1], params[2],
						params[3], params[4],
						params[5], params[6]);

			} catch (UnsupportedEncodingException e) {

			} catch (Exception e) {
			}

			return resultInteger;
		}
	};

	/**
	 * type selects the file format: 1 is plain "sno*ano" text, 2 is '*'-separated text with
	 * encoded fields, and 3 is read by LicenseFile.read. A missing file gives -10012, a failed
	 * check or unknown type gives -10015, and a failed write gives -10013; otherwise the verify
	 * result is returned.
	 */
	private int authFromFile(String typeString, int type, String filepath, String mnoString, String androidIdString,
			String deviceIdString, String simnoString) {
		int result = -10015;
		LicenseInfo infoWriteLicense = new LicenseInfo();
		infoWriteLicense.mnoString = mnoString;
		infoWriteLicense.androidIdString = androidIdString;
		infoWriteLicense.deviceIdString = deviceIdString;
		infoWriteLicense.simnoString = simnoString;
		File filename = new File(filepath);
		// A missing path or file returns before the store is touched; when called from
		// checkLicense with license type 4, buildLicensePath gives "" and lands here.
		if (filepath == null || filepath.equals("") || filename.exists() == false) {
			result = -10012;
			return result;
		} else {
			AuthChecker checker = new AuthChecker();
			String snoString = "";
			String anoString = "";

			switch (type) {
			case 1: {
				String strALL = "";
				try {
					FileReader reader = new FileReader(filepath);
					BufferedReader bReader = new BufferedReader(reader);
					String strline = "";
					strline = bReader.readLine();
					while (strline != null) {
						strALL += strline;
						strline = bReader.readLine();
					}
					bReader.close();
					reader.close();
				} catch (FileNotFoundException e) {
					strALL = "";
				} catch (IOException e) {
					strALL = "";
				}
				// Lines are joined with no separator before splitting, so content "ABC*DEF" gives
				// sno "ABC" and ano "DEF". With fewer than two parts both stay "" and the check
				// below fails.
				String[] str = strALL.split("\\*");
				if (str.length >= 2) {
					snoString = str[0];
					anoString = str[1];
					infoWriteLicense.snoString = str[0];
					infoWriteLicense.anoString = str[1];
					// The license type comes from the file name rather than the content, so
					// "/sdcard/123_cp.txt" stores type "cp".
					String typeString1 = extractSuffix(filepath);
					infoWriteLicense.typeStrings[0] = typeString1;
					infoWriteLicense.duedateStrings[0] = "";
					infoWriteLicense.sumStrings[0] = "";
				}
				// ano and sno are upper-cased before the check, but mno is passed unchanged.
				if (!checker.check(anoString.toString().toUpperCase(),
						mnoString.toString(), snoString.toString()
								.toUpperCase())) {
					result = -10015;
					return result;
				}
			}
				break;
			case 2: {
				// A deviceIdString that is present and not the literal "null" replaces
				// androidIdString, which then supplies the decode key.
				if (deviceIdString != null && !deviceIdString.equals("")
						&& !deviceIdString.equals("null")) {
					androidIdString = deviceIdString;
				}
				String info = "";
				try {
					FileReader reader = new FileReader(filepath);
					BufferedReader bReader = new BufferedReader(reader);
					String strLine = "";
					strLine = bReader.readLine();
					while (strLine != null) {
						info += strLine;
						strLine = bReader.readLine();
					}
					bReader.close();
					reader.close();
				} catch (FileNotFoundException e) {
					info = "";
				} catch (IOException e) {
					info = "";
				}
				String[] str = info.split("\\*");
				if (str.length >= 4) {
					snoString = str[1];
					anoString = str[2];
					infoWriteLicense.snoString = str[1];
					infoWriteLicense.anoString = str[2];
					// The key is the last character of the chosen id, so an id "a1b2" decodes with
					// "2". Each decoded field is split on '#' into parallel arrays.
					infoWriteLicense.typeStrings = LicenseVerifier
							.decode(androidIdString.charAt(androidIdString
									.length() - 1)
									+ "", str[3]).split("#");
					infoWriteLicense.duedateStrings = LicenseVerifier
							.decode(androidIdString.charAt(androidIdString
									.length() - 1)
									+ "", str[4]).split("#");
					infoWriteLicense.sumStrings = LicenseVerifier
							.decode(androidIdString.charAt(androidIdString
									.length() - 1)
									+ "", str[5]).split("#");

					if (!checker.check(anoString.toString().toUpperCase(),
							mnoString.toString(), snoString.toString()
									.toUpperCase())) {
						result = -10015;
						return result;
					}
				}
			}
				break;
			case 3: {
				String[] str = null;
				if (deviceIdString != null && !deviceIdString.equals("")
						&& !deviceIdString.equals("null")) {
					// The same id preference as type 2 selects the key for LicenseFile.read; a
					// null result counts as a failed check.
					str = LicenseFile.read(filepath, deviceIdString);
				} else {
					str = LicenseFile.read(filepath, androidIdString);
				}
				if (str != null) {
					snoString = str[0];
					anoString = str[1];
					infoWriteLicense.snoString = str[0];
					infoWriteLicense.anoString = str[1];
					// The returned array must hold at least five entries: sno, ano, then
					// '#'-joined types, due dates and sums.
					infoWriteLicense.typeStrings = str[2].split("#");
					infoWriteLicense.duedateStrings = str[3].split("#");
					infoWriteLicense.sumStrings = str[4].split("#");

					if (!checker.check(anoString.toString().toUpperCase(),
							mnoString.toString(), snoString.toString()
									.toUpperCase())) {
						result = -10015;
						return result;
					}
				} else {
					result = -10015;
					return result;
				}
			}
				break;
			default:
				result = -10015;
				return result;
			}
			// The license is written first and then read back by deviceIdString and checked again,
			// so verify runs on what LicenseStore actually holds.
			boolean ret = LicenseStore.writeLicense(infoWriteLicense);
			if (ret == true) {
				LicenseInfo info = LicenseStore.readLicense(deviceIdString);
				if (!checker.check(info.anoString.toUpperCase(), info.mnoString.toString(), 
						info.snoString.toString().toUpperCase())) {
					result = -10015;
					return result;
				} else {
					result = LicenseVerifier.verify(typeString, info.typeStrings,
							info.duedateStrings, info.sumStrings);
				}
			} else {
				result = -10013;
				return result;
			}
		}
		return result;
	}

	/**
	 * Searches external storage in priority order: the special "_cp"/"_zj" file, then
	 * "<deviceID>.txt", then authfile.db. For typeStrings other than "10" and "11" the special
	 * path is "", and new File("").exists() is false.
	 */
	private int getLicenseType(String typeString, String deviceID) {
		String filePathSpecial = getSpecialFilePath(typeString, deviceID);
		File fileSpecial = new File(filePathSpecial);
		String filePathTxt = Environment.getExternalStorageDirectory()
				.toString() + "/" + deviceID + ".txt";
		File fileTxt = new File(filePathTxt);
		String filePathLsc = Environment.getExternalStorageDirectory()
				.toString() + "/authfile.db";
		File fileLsc = new File(filePathLsc);
		// 4 means nothing was found; buildLicensePath then returns "" and authFromFile answers
		// -10012.
		int type = 4;
		if (fileSpecial.exists()) {
			type = 1;
		} else {
			if (fileTxt.exists()) {
				type = 2;
			} else {
				if (fileLsc.exists()) {
					type = 3;
				}
			}
		}
		return type;
	}
	
	/**
	 * Encrypts sno, mno and the chosen id, Base64-encodes each with '+' replaced by '*' and '/' by
	 * '-', and sends them with typeString and customString through LicenseEncoder.activate. The
	 * reply is either a known message mapped to a code or '*'-separated license data.
	 */
	private int authOnline(String typeString, String snoString, String mnoString,
			String androidIdString, String deviceIdString,
			String simnoString, String customString) throws UnsupportedEncodingException,
			Exception {
		
		// The LicenseInfo keeps the original androidIdString; the override below affects only the
		// value sent to the server.
		LicenseInfo infoWriteLicense = new LicenseInfo();
		infoWriteLicense.mnoString = mnoString;
		infoWriteLicense.snoString = snoString;
		infoWriteLicense.deviceIdString = deviceIdString;
		infoWriteLicense.androidIdString = androidIdString;
		infoWriteLicense.simnoString = simnoString;

		if (deviceIdString != null && !deviceIdString.equals("")
				&& !deviceIdString.equals("null")) {
			androidIdString = deviceIdString;
		}
		String urlString = "";
		Encryptor encryptor = new Encryptor();
		// Any failure in encryption or activation leaves urlString as "", which gives -10006
		// below.
		try {
			byte[] bytes1, bytes2, bytes3;
			bytes1 = encryptor.encrypt(snoString.toString().getBytes("UTF-8"),
					"LICENSE_KEY_PLACEHOLDER".getBytes());
			bytes2 = encryptor.encrypt(mnoString.toString().getBytes("UTF-8"),
					"LICENSE_KEY_PLACEHOLDER".getBytes());
			bytes3 = encryptor.encrypt(androidIdString.toString().getBytes("UTF-8"),
					"LICENSE_KEY_PLACEHOLDER".getBytes());

			urlString = LicenseEncoder
					.activate(
							new Base64Encoder().encode(bytes1).replace("+",
									"*").replace("/", "-"),
							new Base64Encoder().encode(bytes2).replace("+",
									"*").replace("/", "-"),
							typeString,
							new Base64Encoder().encode(bytes3).replace("+",
									"*").replace("/", "-"),
							customString);
			System.out.println(urlString + "");
		} catch (Exception e) {
		}
		int result = -10006;
		if (urlString == null || urlString.equals("")) {
			result = -10006;
			return result;
		}
		// Each fixed reply text maps to its own code from -10007 to -10027; any other reply is
		// parsed as license data.
		if (urlString.equals("Please check Serial Number")
				|| urlString == "Please check Serial Number") {
			result = -10007;
			return result;
		}
		if (urlString.equals("Used") || urlString == "Used") {
			result = -10008;
			return result;
		}
		if (urlString.equals("Timeout")) {
			result = -10021;
			return result;
		}
		if (urlString.equals("NoSuchKey")) {
			result = -10022;
			return result;
		}
		if (urlString.equals("AboveQuota")) {
			result = -10023;
			return result;
		}
		if (urlString.equals("KeyError")) {
			result = -10024;
			return result;
		}
		if (urlString.equals("EmptySno")) {
			result = -10025;
			return result;
		}
		if (urlString.equals("NoSuchType")) {
			result = -10026;
			return result;
		}
		if (urlString.equals("Sorry , activate the number has more than 5 times this year !!!")) {
			result = -10027;
			return result;
		}

		// 校验返回的数据是否合法
		try {
			// The reply must hold at least four '*' fields: "X*10#11*d1#d2*s1#s2" gives ano "X"
			// and types ["10","11"]. Fewer fields throw inside this try and return -10015.
			String[] wt_array = urlString.split("\\*");
			String anoString, typeString1, duedateString, sumString;
			anoString = wt_array[0];
			typeString1 = wt_array[1];
			duedateString = wt_array[2];
			sumString = wt_array[3];

			infoWriteLicense.anoString = anoString;
			infoWriteLicense.typeStrings = typeString1.split("#");
			infoWriteLicense.duedateStrings = duedateString.split("#");
			infoWriteLicense.sumStrings = sumString.split("#");

			AuthChecker checker = new AuthChecker();
			// Unlike the file route, ano and sno are passed here without upper-casing.
			boolean fleg = checker.check(anoString, mnoString.toString(), snoString.toString());
			System.out.println("fleg:" + fleg);
			if (fleg == true) {
				boolean cxb = LicenseStore
						.writeLicense(infoWriteLicense);
				if (cxb == true) {
					LicenseInfo info = LicenseStore
							.readLicense(deviceIdString);
					
					result = LicenseVerifier.verify(
							typeString, info.typeStrings,
							info.duedateStrings, info.sumStrings);
				} else {
					result = -10013;
					return result;
				}
			} else {
				result = -10015;
				return result;

			}
		} catch (Exception e) {
			result = -10015;
			return result;
		}
		return result;
	}
	
	
	
	/**
	 * Rebuilds the same paths that getLicenseType tested, so type and path agree; any other type
	 * gives "".
	 */
	private String buildLicensePath(int licenseType,String typeString,String deviceID){
		String filepath = "";
		switch (licenseType) {
		case 1: {
			filepath = getSpecialFilePath(typeString, deviceID);
			break;
		}
		case 2: {
			filepath = Environment.getExternalStorageDirectory().toString()
					+ "/" + deviceID + ".txt";
			break;
		}
		case 3: {
			filepath = Environment.getExternalStorageDirectory().toString()
					+ "/authfile.db";
			break;
		}
		default:
			break;
		}
		return filepath;
	}

	/**
	 * Classifies a caller-supplied path by its name. "/sdcard/123_cp.txt" with deviceID "123"
	 * gives 1, "/sdcard/123.txt" gives 2, and a name whose id does not match deviceID gives 4.
	 */
	private int getFileType(String licensefilePath, String deviceID) {
		Log.e("auth.jar", "devID:" + deviceID);
		int type_int;
		int pointPosition = licensefilePath.lastIndexOf(".");
		int lastLashPosition = licensefilePath.lastIndexOf("/");
		String type = licensefilePath.substring(pointPosition,
				licensefilePath.length());
		if (type.equals("")) {
			String f = licensefilePath.substring(lastLashPosition + 1,
					pointPosition);
			if (f.equals("authfile")) {
				type_int = 3;
			} else {
				type_int = 4;
			}
		} else {
			int lineIndex = 0;
			try {
				lineIndex = licensefilePath.lastIndexOf("_");
			} catch (Exception e) {
			}
			// A gap of 3 between '_' and '.' matches a two-letter suffix such as "_cp" or "_zj".
			// The id is the text between the last '/' and that '_'.
			if (lineIndex > 0 && pointPosition - lineIndex == 3) {
				String deviceidTXT = licensefilePath.substring(
						lastLashPosition + 1, lineIndex);
				Log.e("auth.jar", "-3.deviceidTXT:" + deviceidTXT);
				if (deviceidTXT.equals(deviceID)) {
					type_int = 1;
				} else {
					type_int = 4;
				}
			} else {
				String deviceidTXT = licensefilePath.substring(
						lastLashPosition + 1, pointPosition);
				Log.e("auth.jar", "-else.deviceidTXT:" + deviceidTXT);
				if (deviceidTXT.equals(deviceID)) {
					type_int = 2;
				} else {
					type_int = 4;
				}
			}

		}
		return type_int;
	}

	/**
	 * Takes the text between the last '_' and the last '.', so "123_cp.txt" gives "cp". An
	 * exception from substring, such as '_' appearing after '.', gives "".
	 */
	private String extractSuffix(String licensefilePath) {
		String typeString = "";
		try {
			int pointPosition = licensefilePath.lastIndexOf(".");
			int lineIndex = licensefilePath.lastIndexOf("_");
			typeString = licensefilePath.substring(lineIndex + 1,
					pointPosition);
		} catch (Exception e) {
			typeString = "";
		}
		if (typeString != null && !typeString.equals("")) {
			if (typeString.equals("")) {
				typeString = "";
			}
		}
		if (typeString != null && !typeString.equals("")) {
			if (typeString.equals("")) {
				typeString = "11";
			}
		}
		return typeString;
	}

	/**
	 * Only "10" (suffix "_cp") and "11" (suffix "_zj") produce a path; any other typeString
	 * returns "".
	 */
	private String getSpecialFilePath(String typeString, String deviceID) {
		String licensefilePath = "";
		if (typeString.equals("10")) {
			licensefilePath = Environment.getExternalStorageDirectory()
					.toString() + "/" + deviceID + "_cp" + ".txt";
		}
		if (typeString.equals("11")) {
			licensefilePath = Environment.getExternalStorageDirectory()
					.toString() + "/" + deviceID + "_zj" + ".txt";
		}
		return licensefilePath;
	}

	/**
	 * Returns 0 when an existing license passes. Otherwise it returns the result of one
	 * acquisition route, chosen in order: online when snoString is given, then an explicit
	 * filePath, then a search of external storage.
	 */
	public int checkLicense(String typeString, String snoString, String filePath,
			String mnoString, String deviceIdString,
			String androidIdString, String simnoString,
			String customString) {
		String[] readStrings = new String[12];
		int result = 0;
		int mFileState = 0;
		AuthChecker checker = new AuthChecker();
		// For typeString "10", "11" or "12" this is a .lsc file in a subdirectory; anything else
		// maps to the external storage root itself.
		String openFilePath = getLicenseFilePath(typeString);
		String authlscfile = Environment.getExternalStorageDirectory()
				.toString() + "";
		File file = new File(openFilePath);
		File lscfile = new File(authlscfile);

		if (file.exists() == false && lscfile.exists() == false && lscfile.exists() == true) {
			mFileState = 1;
			result = -1;
		} else {
			boolean flag = false;
			String license_resultString = "";
			if (file.exists()) {
				// 文件存在
				try {
					// The decrypted file is split on commas: indices 1 and 2 hold sno and ano, and
					// 7 and 8 a second pair. On a read failure the fresh 12-slot array checks
					// empty strings.
					readStrings = readLicenseFile(openFilePath);
				} catch (Exception e) {
					readStrings[1] = "";
					readStrings[2] = "";
				}
				flag = checker.check(readStrings[2], mnoString,readStrings[1]);
				if (flag == false) {
					// The second sno/ano pair is tried only when the first pair fails.
					if (readStrings.length >= 8) {
						if (readStrings[8] != null && readStrings[7] != null) {
							flag = checker.check(readStrings[8], mnoString,readStrings[7]);
						}
					}
				}
			}else{
				// 文件不存在，先在数据库中查询，再从授权存储中读取
				LicenseDatabase mDatabaseOld = new LicenseDatabase(
						context, "", 2);
				String result_old = "";
				// An empty result means there is no row 1 in old_lsc, so the license is taken from
				// LicenseStore; a non-empty result is migrated to the file.
				result_old = mDatabaseOld.query(SELECT_SQL, null);
				if (result_old == null || result_old.equals("")) {
					if (lscfile.exists() == false && lscfile.exists() == true) {
						mFileState = 1;
					} else {
						System.out.println("");
						LicenseInfo info = LicenseStore.readLicense(deviceIdString);
						System.out.println("");
						if (info != null) {
							flag = checker.check(info.anoString, mnoString, info.snoString);
							if (flag == true) {
								// A stored license counts as valid only when it passes the check
								// and verify returns exactly 0.
								if (LicenseVerifier.verify(typeString, info.typeStrings,
										info.duedateStrings, info.sumStrings) != 0) {
									flag = false;
								} else {
									flag = true;
								}
							}
						}
					}
				} else {
					// 取到旧数据库的值，解密校验后保存到文件
					try {
						// The decrypted content uses the same comma layout as the .lsc file. The
						// raw encrypted text is then written to openFilePath, so later calls take
						// the file branch.
						license_resultString = new LicenseDecoder().decrypt(
								result_old, "LICENSE_KEY_PLACEHOLDER");
						String[] str = license_resultString.split(",");
						flag = checker.check(str[2], mnoString,str[1]);
						if (flag == false) {
							if (str.length >= 8) {
								if (str[8] != null && str[7] != null) {
									flag = checker.check(str[8], mnoString,str[7]);
								}
							}
						}
						// 写到文件中去
						File fileDir = new File(Environment
								.getExternalStorageDirectory().toString()
								+ "/dalbelia/");
						// The .lsc paths live in this subdirectory, and FileOutputStream cannot
						// create missing parent directories.
						if (!fileDir.exists()) {
							fileDir.mkdirs();
						}
						FileOutputStream fos = new FileOutputStream(openFilePath);
						fos.write(result_old.getBytes());
						fos.close();


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Any failed check sets mFileState, which starts one of the acquisition routes below.
			if (flag == false) {
				mFileState = 1;
				result = -1;
			} else {

				result = 0;
			}
		}
		if (mFileState == 0) {

		} else {
			// The literal "null" and "" count as absent here, as they do for filePath and
			// deviceIdString below.
			if (snoString != null&& !snoString.equals("") && !snoString.equals("null")) {
				result = -10014;
				String[] params = {typeString,snoString,mnoString,androidIdString,
						deviceIdString,simnoString,customString,};
				try {
					authTask.execute(params);
					// get() blocks this thread until authOnline finishes; an interruption or
					// execution failure leaves -10014.
					result = authTask.get();
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
				}

			} else if (filePath != null && !filePath.equals("")&& !filePath.equals("null") && !filePath.equals(" ")) {
				int type_int = 0;
				// Prefers deviceIdString and falls back to androidIdString, so getFileType
				// compares the file name against the same id used elsewhere.
				String deviceID = deviceIdString;
				if (deviceIdString != null && !deviceIdString.equals("")&& !deviceIdString.equals("null")) {
					deviceID = deviceIdString;
				} else {
					deviceID = androidIdString;
				}
				type_int = getFileType(filePath, deviceID);
				Log.e("auth.jar", "type_int:" + type_int);
				result = authFromFile(typeString, type_int, filePath,
						mnoString, androidIdString, deviceIdString,
						simnoString);
			} else {
				String deviceID = deviceIdString;
				if (deviceIdString == null || deviceIdString.equals("")|| deviceIdString.equals("null")) {
					deviceID = androidIdString;
				}
				int licenseType = getLicenseType(typeString, deviceID);
				String filepath = buildLicensePath(licenseType, typeString, deviceID);
				System.out.println("创建授权文件");
				result = authFromFile(typeString, licenseType, filepath,
						mnoString, androidIdString, deviceIdString,
						simnoString);
			}
		}
		return result;
	}

	/**
	 * Joins the file's lines, decrypts them and splits the result on commas. It also mirrors the
	 * raw encrypted text into old_lsc row 1, so the database copy tracks the latest file. A
	 * missing file or a decrypt error propagates to the caller.
	 */
	public String[] readLicenseFile(String openFilePath) throws Exception {
		LicenseDecoder myEncrypt = new LicenseDecoder();
		FileReader reader = new FileReader(openFilePath);
		BufferedReader bReader = new BufferedReader(reader);
		String strALL = "";
		String strline = "";
		strline = bReader.readLine();
		while (strline != null) {
			strALL += strline;
			strline = bReader.readLine();
		}
		bReader.close();
		reader.close();
		String license_resultString = myEncrypt.decrypt(strALL,
				"LICENSE_KEY_PLACEHOLDER");
		String[] wt_array = license_resultString.split(",");
		System.out.println("");
		LicenseDatabase mDatabase = new LicenseDatabase(this.context, "", 2);

		String result = "";
		result = mDatabase.query(SELECT_SQL, null);
		
		if (result != null && !result.equals("")) {
			System.out.println("开始更新数据库");
			// Argument order follows the placeholders: UPDATE takes (content, id) and INSERT takes
			// (id, content).
			Object args[] = { strALL, 1 };
			mDatabase.execute(UPDATE_SQL, args);
			System.out.println("");

		} else if (result != null && result.equals("")) {
			System.out.println("");

			Object args[] = { 1, strALL };
			mDatabase.execute(INSERT_SQL, args);
		}
		return wt_array;
	}

	/**
	 * A null, empty, "null" or unrecognised typeString maps to the external storage root rather
	 * than to a file.
	 */
	public String getLicenseFilePath(String typeString) {
		String licensefilePath = "";
		if (typeString == null || typeString.equals("") || typeString.equals("null")) {
			licensefilePath = Environment.getExternalStorageDirectory().toString()+ "";
		} else {
			if (typeString.equals("10")) {// 车牌识别
				licensefilePath = Environment.getExternalStorageDirectory()
						.toString() + "/dalbelia/plateid.lsc";
			} else if (typeString.equals("11")) {// 身份证识别
				licensefilePath = Environment.getExternalStorageDirectory()
						.toString() + "/dalbelia/idcard.lsc";
			} else if (typeString.equals("12")) {// 名片识别
				licensefilePath = Environment.getExternalStorageDirectory()
						.toString() + "/dalbelia/namecard.lsc";
			} else {
				licensefilePath = Environment.getExternalStorageDirectory()
						.toString() + "";
			}
		}

		return licensefilePath;
	}

}
