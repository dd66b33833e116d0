/*
 * String helpers: whitespace stripping, compact counts with Chinese unit suffixes, and MD5 as
 * lowercase hex.
 */
package com.raldeza.bobo.utils;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {
	private final static String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	public static final DecimalFormat decimalFormat = new DecimalFormat("#.#");
	
	public static Object stripWhitespace(CharSequence contents) {
		if (contents != null) {
			// \s* already matches tabs, CR and LF, so "a b\tc" becomes "abc"; null input returns
			// "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(contents);
			String strNoWhitespace = m.replaceAll("");
			return strNoWhitespace;
		} else {
			return "";
		}
	}

	private static String byteToHex(byte b) {
		int n = b;
		// Maps the signed byte into 0–255 and splits it into high and low nibbles, so -1 becomes
		// 255 and then "ff".
		if (n < 0)
			n += 256;
		int d1 = n >>> 4 & 0xf;
		int d2 = n & 0xf;
		return hexDigits[d1] + hexDigits[d2];
	}
	
	public static String formatCount(double count) {
		// Negative counts give "0". Counts below 100000 show the integer part. Counts below 10^8
		// are divided by 10^4 and shown with one decimal and the 万 suffix, and larger counts are
		// divided by 10^8 with the 亿 suffix. For example, 123456 becomes 12.3456, which prints as
		// "12.3万".
		return count < 0 ? "0" : count < 100000 ? String.valueOf((int)count) : count < 100000000 ? (decimalFormat.format(count/10000) + "万") : (decimalFormat.format(count/100000000) + "亿");
	}

	public static String md5(String origin) {

		String resultString = null;

		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. A null origin throws in the copy above
			// and returns null. If MessageDigest fails, the copied input is returned in place of a
			// hash.
			resultString = bytesToHex(md.digest(resultString.getBytes()));
		} catch (Exception ex) {

		}
		return resultString;
	}

	static String bytesToHex(byte[] bytes) {
		StringBuffer md5Str = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			md5Str.append(byteToHex(bytes[i]));
		}
		return md5Str.toString();
	}
	
	
}
