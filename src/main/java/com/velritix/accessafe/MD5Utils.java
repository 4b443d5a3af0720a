/*
 * Hashes a string's UTF-8 bytes with MD5 through one shared instance and returns 32 lowercase hex
 * digits.
 */
package com.velritix.accessafe;

import java.security.MessageDigest;

/**
 * MD5摘要，结果为32位小写十六进制
 */
public class MD5Utils {
	private static MD5Utils instance = new MD5Utils();

	public static MD5Utils getInstance() {
		return instance;
	}

	public String getEncryptStr(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff keeps bytes in the range 0–255, and %02x pads each one to two
			// digits, so 0x0a gives "0a".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
