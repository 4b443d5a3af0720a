/*
 * Builds a signed GET query and sends it through HttpUtil, returning the response text, or null if
 * any step throws. The query is udid from ANDROID_ID, then timestamp, then the caller's pairs in
 * map order. A copy of the string goes through MD5Utils.getEncryptStr and
 * RSAEncrypt.encryptSubpackage and is appended as sign.
 */
package com.velritix.accessafe;

import android.content.Context;
import android.provider.Settings;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class AppGet {

	public static String sendReq(Context context,String strUrl, LinkedHashMap<String, String> parameters,int timeout) {
		try {
			StringBuffer parameterBuffer = new StringBuffer();
			String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			
			parameterBuffer.append("udid=" + udid + "&");

			String timestamp = Long.toString(System.currentTimeMillis());
			parameterBuffer.append("timestamp=" + timestamp + "&");
			
			if (parameters == null) {
				parameters = new LinkedHashMap<String, String>();
			}
			
			Iterator<String> iterNames = parameters.keySet().iterator();
			while (iterNames.hasNext()) {
				String name = iterNames.next();
				parameterBuffer.append(URLEncoder.encode(name, "UTF-8"));
				parameterBuffer.append("=");
				// String.valueOf sends a null value as the text null.
				parameterBuffer.append(URLEncoder.encode(String.valueOf(parameters.get(name)), "UTF-8"));
				parameterBuffer.append("&");
			}
			
			// Drops the trailing & only in the copy to be signed; parameterBuffer keeps it so
			// sign= follows directly. There is always one, since udid and timestamp each append &.
			String value = parameterBuffer.substring(0,parameterBuffer.lastIndexOf("&"));
			
			// Example: udid=X&timestamp=T&k=v+w decodes to k=v w and re-encodes whole as
			// udid%3DX%26timestamp%3DT%26k%3Dv+w, using the platform default charset.
			value = URLEncoder.encode(URLDecoder.decode(value, "UTF-8"));// 签名的是未编码的参数串
			
			value = MD5Utils.getInstance().getEncryptStr(value);
			
			RSAEncrypt rsaEncrypt = new RSAEncrypt();
			
			String sign = rsaEncrypt.encryptSubpackage(value.getBytes());
			
			// Spaces in the signature become + before encoding, so they reach the server as %2B.
			sign = sign.replaceAll(" ", "+");
			parameterBuffer.append("sign=" + URLEncoder.encode(sign, "UTF-8"));
			strUrl = strUrl+"?"+parameterBuffer.toString();
			System.out.println("-->" + strUrl);
			return HttpUtil.sendGet(strUrl, "UTF-8",timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
