/*
 * Base for requests whose reply is read as a stream. getParams builds one JSON object, with a
 * "main" part filled by the subclass and an "extend" part holding version and terminal, and sends
 * it as the single "param" value. By default, onExecute encodes that value with DescPassUtils
 * before delegating to StreamRemoteService.
 */
package com.example.rent.model;

import com.example.rent.common.Config;
import com.example.rent.util.DescPassUtils;
import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.common.service.StreamRemoteService;
import com.bratania.android.utils.LogUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InputStream格式的远程请求服务抽象类
 * @ClassName:HSStreamRemoteService
 */
public abstract class HSStreamRemoteService extends StreamRemoteService {
	/**
	 * Encoding is on by default here, unlike the string service, where it starts off.
	 */
	private boolean isEncoded = true;
	private boolean isDecoded = false;

	protected JSONObject extendParam = new JSONObject();
	protected JSONObject mainParam = new JSONObject();

	@Override
	public Object onExecute() throws RemoteServiceException {
		LogUtil.debug("Request url " + postUrl + " param " + params);
		if (isEncoded) {
			// 加密参数
			encodeParams(params);
		}
		LogUtil.debug("Request url " + postUrl + " encoded param " + params);
		return super.onExecute();
	}

	@Override
	protected final Map<String, Object> getParams() {
		// 拼写参数
		JSONObject param = new JSONObject();
		try {
			// These keys are set before addParam runs, so a subclass that writes the same keys
			// into extendParam overrides them.
			extendParam.put("version", Config.API_VERSION);
			extendParam.put("terminal", Config.TERMINAL_TYPE);

			addParam();
			param.put("main", mainParam);
			param.put("extend", extendParam);
		} catch (JSONException e) {
			// If a JSONException occurs, the error is logged and whatever was assembled so far is
			// still sent under "param".
			LogUtil.error("拼写json失败", e);
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param", param.toString());
		return params;
	}

	protected abstract void addParam() throws JSONException;

	/**
	 * @return the isEncoded
	 */
	public boolean isEncoded() {
		return isEncoded;
	}

	/**
	 * @param isEncoded
	 *            the isEncoded to set
	 */
	public void setEncoded(boolean isEncoded) {
		this.isEncoded = isEncoded;
	}

	/**
	 * @return the isDecoded
	 */
	public boolean isDecoded() {
		return isDecoded;
	}

	/**
	 * @param isDecoded
	 *            the isDecoded to set
	 */
	public void setDecoded(boolean isDecoded) {
		this.isDecoded = isDecoded;
	}

	/**
	 * 参数加密
	 * @param params
	 */
	protected void encodeParams(Map<String, Object> params) {
		// Rewrites the "param" entry in place in the given map, so the request that follows
		// carries the encoded text.
		String param = (String) params.get("param");
		param = DescPassUtils.encode(param);
		params.put("param", param);
	}

	/**
	 * 结果解密，默认原样返回
	 * @param result
	 * @return
	 */
	protected InputStream decodeResult(InputStream result) {
		return result;
	}

}
