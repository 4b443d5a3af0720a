package com.velritix.accessafe;

import android.content.Context;
import android.provider.Settings;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class CreateParameters {
	/**
	 * 
	 * @param mContext
	 * @param paramers
	 * @return 方法返回经DES加密签名后的参数对map
	 * @throws Exception
	 */
	public LinkedHashMap<String, String> getParametersDES(
			Context mContext, LinkedHashMap<String, String> paramers)
			throws Exception {
		LinkedHashMap<String, String> restParamer = new LinkedHashMap<String, String>();

		StringBuffer parameterBuffer = new StringBuffer();
		String udid = Settings.Secure.getString(mContext
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		/**
		 * device+timestamp+params
		 * 
		 */
		parameterBuffer.append("udid=" + udid + "&");
		restParamer.put("udid", udid);
		String timestamp = Long.toString(System.currentTimeMillis());
		parameterBuffer.append("timestamp=" + timestamp);
		restParamer.put("timestamp", timestamp);

		if (paramers == null) {
			paramers = new LinkedHashMap<String, String>();
		}

		Iterator<String> iterNames = paramers.keySet().iterator();
		while (iterNames.hasNext()) {
			String name = iterNames.next();
			parameterBuffer.append("&");
			parameterBuffer.append(name);
			parameterBuffer.append("=");
			parameterBuffer.append(paramers.get(name));
			restParamer.put(name, paramers.get(name));
		}

		String value = parameterBuffer.toString();

		value = URLEncoder.encode(value);
		value = MD5Utils.getInstance().getEncryptStr(value);
		new Des3();
		String sign = Des3.encode(value);
		new Base64();
		sign = Base64.encode(sign.getBytes());

		restParamer.put("sign", sign);

		return restParamer;
	}

	/**
	 * 
	 * @param mContext
	 * @param paramers
	 * @return 方法返回经RSA加密后的参数对map
	 * @throws Exception
	 */
	public LinkedHashMap<String, String> getParameters(Context mContext,
			LinkedHashMap<String, String> paramers) throws Exception {
		LinkedHashMap<String, String> restParamer = new LinkedHashMap<String, String>();

		StringBuffer parameterBuffer = new StringBuffer();
		String udid = Settings.Secure.getString(mContext
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		/**
		 * device+timestamp+params
		 * 
		 */
		parameterBuffer.append("udid=" + udid + "&");
		restParamer.put("udid", udid);
		String timestamp = Long.toString(System.currentTimeMillis());
		parameterBuffer.append("timestamp=" + timestamp);
		restParamer.put("timestamp", timestamp);

		if (paramers == null) {
			paramers = new LinkedHashMap<String, String>();
		}

		Iterator<String> iterNames = paramers.keySet().iterator();
		while (iterNames.hasNext()) {
			String name = iterNames.next();
			parameterBuffer.append("&");
			parameterBuffer.append(name);
			parameterBuffer.append("=");
			parameterBuffer.append(paramers.get(name));
			restParamer.put(name, paramers.get(name));
		}

		String value = parameterBuffer.toString();

		value = URLEncoder.encode(value);
		value = MD5Utils.getInstance().getEncryptStr(value);
		RSAEncrypt rsaEncrypt = new RSAEncrypt();
		String sign = rsaEncrypt.encryptSubpackage(value.getBytes());

		restParamer.put("sign", sign);

		return restParamer;
	}
}
