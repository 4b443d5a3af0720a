/*
 * Subclass of RemoteServiceException, so handlers catching that type also catch this case.
 */
package com.bratania.android.common.exception;

/**
 * 远程服务返回数据为空
 */
public class RemoteDataEmptyException extends RemoteServiceException {

	public RemoteDataEmptyException(String message) {
		super(message);
	}
}
