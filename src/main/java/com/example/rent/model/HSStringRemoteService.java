/*
 * Base for requests whose reply is text. onExecute optionally encodes the request's "param" entry,
 * delegates to StringRemoteService, rejects empty replies and optionally decodes the reply with
 * DescPassUtils. Encoding is off by default. Decoding runs only when both isDecoded and needDecode
 * are true, so setDecoded(true) alone turns it on.
 */
package com.example.rent.model;

import com.example.rent.util.DescPassUtils;
import com.bratania.android.common.exception.RemoteDataEmptyException;
import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.common.service.StringRemoteService;
import com.bratania.android.utils.HttpClientUtil;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;

import java.util.Map;

/**
 * String格式的远程请求服务抽象类
 * @ClassName:HSStringRemoteService
 */
public abstract class HSStringRemoteService extends StringRemoteService {
	/**
	 * Defaults are no encoding, no decoding and needDecode true, so a plain subclass gets the raw
	 * reply text.
	 */
	private boolean isEncoded = false;
	private boolean isDecoded = false;
	private boolean needDecode = true;

	@Override
	protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
		return super.getPostCallbackHandler();
	}

	@Override
	public Object onExecute() throws RemoteServiceException {
		LogUtil.debug("Request url " + postUrl + " param " + params);
		System.out.println("Request url " + postUrl + " param " + params);
		Map<String, Object> origParams = params;
		if (isEncoded) {
			// 加密参数
			encodeParams(params);
		}
		String result = (String) super.onExecute();
		// The empty check runs on the reply before decoding, so an encoded reply that decodes to
		// "{}" is not rejected.
		if (StringUtil.isNullOrEmpty(result) || result.equals("{}")) {
			throw new RemoteDataEmptyException("Remote result is empty");
		}

		LogUtil.debug("Request url: " + postUrl + ", needDecode " + needDecode
				+ ", encoded param " + params + ", encoded result " + result);

		// Example: with isDecoded true and needDecode false, the reply is returned exactly as
		// received.
		if (isDecoded && needDecode) {
			result = decodeResult(result);
		}

		LogUtil.debug("Request url " + postUrl + ", origParam " + origParams
				+ ", result " + result);
		return result;
	}

	/**
	 * @return the needDecode
	 */
	public boolean isNeedDecode() {
		return needDecode;
	}

	/**
	 * @param needDecode
	 *            the needDecode to set
	 */
	public void setNeedDecode(boolean needDecode) {
		this.needDecode = needDecode;
	}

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
		// Expects the request map to hold a String under "param"; the encoded text replaces it in
		// the same map.
		String param = (String) params.get("param");
		param = DescPassUtils.encode(param);
		params.put("param", param);
	}

	/**
	 * 结果解密
	 * @param orig
	 * @return
	 */
	protected String decodeResult(String orig) {
		return DescPassUtils.decode(orig);
	}
}
