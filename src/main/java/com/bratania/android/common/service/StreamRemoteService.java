/*
 * Remote call whose result is the raw response body stream. syncExecute stores getURL() and
 * getParams() in fields before the inherited flow calls onExecute, which form-posts them with
 * HttpClientUtil.execute. The stream is returned whatever the HTTP status. Any failure, a null
 * params map included, is wrapped in RemoteServiceException.
 */
package com.bratania.android.common.service;

import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.utils.HttpClientUtil;

import java.util.Map;

/**
 * 以表单POST getParams()到getURL()，返回结果流
 */
public abstract class StreamRemoteService extends Service {

	protected String postUrl;
	protected Map<String, Object> params;

	public abstract String getURL();

	protected abstract Map<String, Object> getParams();

	@Override
	public Object syncExecute() throws Exception {
		postUrl = getURL();
		params = getParams();
		return super.syncExecute();
	}

	@Override
	public Object onExecute() throws RemoteServiceException {
		try {
			return HttpClientUtil.execute(postUrl, HttpClientUtil.form(params)).getEntity().getContent();
		} catch (Exception e) {
			throw new RemoteServiceException(e);
		}
	}
}
