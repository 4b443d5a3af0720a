/*
 * Remote call whose result is the body as text. syncExecute stores getURL() and getParams(), then
 * onExecute posts them with HttpClientUtil.post, which returns "" for any status other than 200.
 * Subclasses can override getPostCallbackHandler to inspect the raw response; the default null
 * skips that step.
 */
package com.bratania.android.common.service;

import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.utils.HttpClientUtil;

import java.util.Map;

/**
 * 以表单POST getParams()到getURL()，返回字符串结果
 */
public abstract class StringRemoteService extends Service {

	protected String postUrl;
	protected Map<String, Object> params;

	public abstract String getURL();

	protected abstract Map<String, Object> getParams();

	protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
		return null;
	}

	@Override
	public Object syncExecute() throws Exception {
		postUrl = getURL();
		params = getParams();
		return super.syncExecute();
	}

	@Override
	public Object onExecute() throws RemoteServiceException {
		try {
			return HttpClientUtil.post(postUrl, HttpClientUtil.form(params), getPostCallbackHandler());
		} catch (Exception e) {
			throw new RemoteServiceException(e);
		}
	}
}
