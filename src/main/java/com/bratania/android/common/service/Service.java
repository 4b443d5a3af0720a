/*
 * Runs one unit of work that a subclass supplies in onExecute. syncExecute runs it on the calling
 * thread and returns the result or throws. asyncExecute runs syncExecute on a new thread, then
 * posts the outcome to the main looper: the result goes to the success handler and any exception
 * to the fault handler. If the matching handler is unset, that outcome is dropped.
 */
package com.bratania.android.common.service;

import android.os.Handler;
import android.os.Looper;

/**
 * 服务基类: asyncExecute在后台线程执行onExecute，结果在主线程回调
 */
public abstract class Service {

	public interface OnSuccessHandler {
		void onSuccess(Service service, Object result);
	}

	public interface OnFaultHandler {
		void onFault(Service service, Exception ex);
	}

	private OnSuccessHandler onSuccessHandler;
	private OnFaultHandler onFaultHandler;

	public void setOnSuccessHandler(OnSuccessHandler onSuccessHandler) {
		this.onSuccessHandler = onSuccessHandler;
	}

	public void setOnFaultHandler(OnFaultHandler onFaultHandler) {
		this.onFaultHandler = onFaultHandler;
	}

	public void asyncExecute() {
		// Bound to the main looper, not the caller's thread, so callbacks reach the UI thread even
		// when asyncExecute is called from a worker.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final Object result = syncExecute();
					handler.post(new Runnable() {

						@Override
						public void run() {
							// The handler fields are read when the callback runs, so a handler set
							// after asyncExecute but before the reply still gets called.
							if (onSuccessHandler != null) {
								onSuccessHandler.onSuccess(Service.this, result);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (onFaultHandler != null) {
								onFaultHandler.onFault(Service.this, e);
							}
						}
					});
				}
			}
		}).start();
	}

	public Object syncExecute() throws Exception {
		return onExecute();
	}

	protected abstract Object onExecute() throws Exception;
}
