/*
 * Checked exception carrying only a message, for application-level errors.
 */
package com.bratania.android.app;

/**
 * 应用异常
 */
public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}
}
