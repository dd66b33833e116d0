/*
 * Passes hex conversion of a byte array on to StringFormatUtils.bytesToHex.
 */
package com.raldeza.bobo.utils;

public class HexUtils {
	public static String toHex(byte[] bytes) {
		return StringFormatUtils.bytesToHex(bytes);
	}
}
