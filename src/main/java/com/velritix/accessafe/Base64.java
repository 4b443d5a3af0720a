/*
 * Encodes bytes as standard Base64 text on one line, using Android's encoder.
 */
package com.velritix.accessafe;

/**
 * Base64编码(标准字母表，不换行)
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
