// Stand-in for the Volley fork's RequestQueue: each request is sent by HttpURLConnection on a worker thread, its reply delivered on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Each add starts a thread, the cache is never read or filled, any method but POST goes as GET,
 * once, whereas Volley queues requests for cache and network dispatcher threads and applies a
 * retry policy.
 */
public class RequestQueue {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Cache cache = new Cache();

	public Cache getCache() {
		return cache;
	}

	public <T> Request<T> add(final Request<T> request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final T response = perform(request);
					handler.post(new Runnable() {
						@Override
						public void run() {
							request.deliverResponse(response);
						}
					});
				} catch (Exception e) {
					final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							request.deliverError(error);
						}
					});
				}
			}
		}).start();
		return request;
	}

	private <T> T perform(Request<T> request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
		try {
			if (request.method == Request.Method.POST) {
				conn.setRequestMethod("POST");
				Map<String, String> params = request.getParams();
				if (params != null) {
					String encoding = request.getParamsEncoding();
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						if (body.length() > 0) {
							body.append('&');
						}
						body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
								.append(URLEncoder.encode(entry.getValue(), encoding));
					}
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes(encoding));
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				// A bad status gives a bare VolleyError; Volley's errors carry the reply.
				throw new VolleyError("HTTP " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				data.write(buffer, 0, n);
			}
			in.close();
			return request.parseResponse(data.toByteArray(), charset(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	/** The charset named by a Content-Type header; HTTP's ISO-8859-1 when it names none. */
	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return "ISO-8859-1";
	}

}
