/*
 * Form-encodes parameter maps and sends POST requests that share one session cookie through
 * Consts.cooki. Each request carries the cookie if it is set, and a Set-Cookie header on the reply
 * replaces it. execute returns the raw response. post also calls an optional callback and reads
 * the body as text only for status 200.
 */
package com.bratania.android.utils;

import com.example.rent.util.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 服务器POST工具: 表单用GBK，结果按GB2312读取，带上并保存Consts.cooki
 */
public class HttpClientUtil {

	public interface HttpClientPostCallbackHandler {
		void onResponse(HttpResponse response);
	}

	public static UrlEncodedFormEntity form(Map<String, Object> params) throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// String.valueOf turns a null map value into the text "null", and a null map throws
			// before anything is sent.
			pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		return new UrlEncodedFormEntity(pairs, "GBK");
	}

	public static HttpResponse execute(String url, HttpEntity entity) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		if (Consts.cooki != null) {
			httpPost.addHeader("Cookie", Consts.cooki);
		}
		// A new client is created for each call, so the session travels only through the Cookie
		// header set above.
		HttpResponse response = new DefaultHttpClient().execute(httpPost);
		// Only the first Set-Cookie header is kept, and its whole value is stored and sent back as
		// is.
		Header header = response.getFirstHeader("Set-Cookie");
		if (header != null) {
			Consts.cooki = header.getValue();
		}
		return response;
	}

	/**
	 * @return 返回体，状态码不是200时为""
	 */
	public static String post(String url, HttpEntity entity, HttpClientPostCallbackHandler handler) throws Exception {
		HttpResponse response = execute(url, entity);
		if (handler != null) {
			// The callback sees the response before the status is checked or the body is read.
			handler.onResponse(response);
		}
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// The body is decoded as GB2312, while forms are encoded as GBK.
			return EntityUtils.toString(response.getEntity(), "GB2312");
		}
		return "";
	}
}
