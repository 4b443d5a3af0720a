/*
 * Wraps the string service in a JSON envelope. getParams sends the subclass's "data" member as one
 * "msg" parameter, and onExecute parses the reply, records its head and returns only "_Content".
 * The status getters are meaningful only after onExecute has run.
 */
package com.example.rent.model;

import com.bratania.android.common.exception.RemoteServiceException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式的远程请求服务抽象类
 * @ClassName:HSJSONRemoteService
 */
public abstract class HSJSONRemoteService extends HSStringRemoteService {
	private String result;
	protected int resultStatus;
	protected String resultVersion;
	
	protected JSONObject extendParam = new JSONObject();
	protected JSONObject mainParam = new JSONObject();
	protected JSONObject param = new JSONObject();

	@Override
	public Object onExecute() throws RemoteServiceException {
		result = (String) super.onExecute();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			resultVersion = head.optString("_ResMsg");
			// Only the code "SYS0000" gives status 100; any other or missing code gives 0.
			// Unparsable text or a missing "_Head" object is rethrown as RemoteServiceException.
			if ("SYS0000".equals(resCode)) {
				resultStatus = 100;
			} else {
				resultStatus = 0;
			}
			return json.opt("_Content");
		} catch (JSONException e) {
			throw new RemoteServiceException(e);
		}
	}

	@Override
	protected Map<String, Object> getParams() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try {
			addParam();
			// addParam must put a "data" member into mainParam first. Otherwise get throws
			// JSONException, and the map goes out without "msg".
			paramMap.put("msg", mainParam.get("data").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		return paramMap;
	}

	protected abstract void addParam() throws JSONException;

	/**
	 * 获得请求数据返回状态版本号
	 */
	public String getResultVersion() {
		return resultVersion;
	}

	public int getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
