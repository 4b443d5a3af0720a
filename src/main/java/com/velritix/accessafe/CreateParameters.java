/*
 * Produces signed parameter maps without sending anything. Each map holds udid, timestamp, the
 * caller's pairs in order, and sign. Unlike AppPost, the signed string joins raw names and values
 * with no per-pair encoding and puts & before each caller pair, so there is no trailing & to
 * strip. getParametersDES and getParameters differ only in how the digest becomes sign, and both
 * let exceptions reach the caller.
 */
package com.velritix.accessafe;

import android.content.Context;
import android.provider.Settings;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class CreateParameters {
	/**
	 * 
	 * @param context
	 * @param parameters
	 * @return 方法返回经DES加密签名后的参数对map
	 * @throws Exception
	 */
	public LinkedHashMap<String, String> getParametersDES(
			Context context, LinkedHashMap<String, String> parameters)
			throws Exception {
		LinkedHashMap<String, String> signedParameters = new LinkedHashMap<String, String>();

		StringBuffer parameterBuffer = new StringBuffer();
		String udid = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		/**
		 * device+timestamp+params
		 * 
		 */
		parameterBuffer.append("udid=" + udid + "&");
		// Each pair written to the string is also put in the map, so the map carries the same
		// pairs that were signed.
		signedParameters.put("udid", udid);
		String timestamp = Long.toString(System.currentTimeMillis());
		parameterBuffer.append("timestamp=" + timestamp);
		signedParameters.put("timestamp", timestamp);

		if (parameters == null) {
			parameters = new LinkedHashMap<String, String>();
		}

		Iterator<String> iterNames = parameters.keySet().iterator();
		while (iterNames.hasNext()) {
			String name = iterNames.next();
			parameterBuffer.append("&");
			parameterBuffer.append(name);
			parameterBuffer.append("=");
			// Appended raw: a null value becomes the text null in the string while the map stores
			// null.
			parameterBuffer.append(parameters.get(name));
			signedParameters.put(name, parameters.get(name));
		}

		String value = parameterBuffer.toString();

		// Example: udid=X&timestamp=T&k=v w encodes to udid%3DX%26timestamp%3DT%26k%3Dv+w before
		// MD5Utils; single-argument encode uses the platform default charset.
		value = URLEncoder.encode(value);
		value = MD5Utils.getInstance().getEncryptStr(value);
		String sign = Des3.encode(value);
		// sign is the Des3 result of the digest, Base64-encoded from its bytes.
		sign = Base64.encode(sign.getBytes());

		// sign goes in last, after all signed pairs.
		signedParameters.put("sign", sign);

		return signedParameters;
	}

	/**
	 * 
	 * @param context
	 * @param parameters
	 * @return 方法返回经RSA加密后的参数对map
	 * @throws Exception
	 */
	public LinkedHashMap<String, String> getParameters(Context context,
			LinkedHashMap<String, String> parameters) throws Exception {
		LinkedHashMap<String, String> signedParameters = new LinkedHashMap<String, String>();

		StringBuffer parameterBuffer = new StringBuffer();
		String udid = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		/**
		 * device+timestamp+params
		 * 
		 */
		parameterBuffer.append("udid=" + udid + "&");
		signedParameters.put("udid", udid);
		String timestamp = Long.toString(System.currentTimeMillis());
		parameterBuffer.append("timestamp=" + timestamp);
		signedParameters.put("timestamp", timestamp);

		if (parameters == null) {
			parameters = new LinkedHashMap<String, String>();
		}

		Iterator<String> iterNames = parameters.keySet().iterator();
		while (iterNames.hasNext()) {
			String name = iterNames.next();
			parameterBuffer.append("&");
			parameterBuffer.append(name);
			parameterBuffer.append("=");
			parameterBuffer.append(parameters.get(name));
			signedParameters.put(name, parameters.get(name));
		}

		String value = parameterBuffer.toString();

		value = URLEncoder.encode(value);
		value = MD5Utils.getInstance().getEncryptStr(value);
		RSAEncrypt rsaEncrypt = new RSAEncrypt();
		// Here the digest's bytes go through RSAEncrypt.encryptSubpackage, and its result is
		// stored as sign unchanged.
		String sign = rsaEncrypt.encryptSubpackage(value.getBytes());

		signedParameters.put("sign", sign);

		return signedParameters;
	}
}
