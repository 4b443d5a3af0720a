/*
 * Checked exception for failed remote calls. The Throwable constructor lets the remote services
 * wrap whatever error they hit.
 */
package com.bratania.android.common.exception;

/**
 * 远程服务异常
 */
public class RemoteServiceException extends Exception {

	public RemoteServiceException(String message) {
		super(message);
	}

	public RemoteServiceException(Throwable cause) {
		super(cause);
	}
}
