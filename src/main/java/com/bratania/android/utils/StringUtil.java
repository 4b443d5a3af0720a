/*
 * Null-or-empty check; text made only of whitespace counts as non-empty.
 */
package com.bratania.android.utils;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
