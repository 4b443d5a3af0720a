/*
 * Sends a GET or a form-encoded POST over HttpURLConnection and returns the whole response body,
 * decoded with the given charset. Both methods use the same timeout for connecting and for
 * reading. Both then hand the connection to read, which drains the stream, closes it and
 * disconnects.
 */
package com.velritix.accessafe;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET/POST请求，返回响应体
 */
public class HttpUtil {

	/** The URL's characters outside ASCII go percent-encoded (UTF-8), as Android's own connection sends them; the rest stays. */
	public static String sendGet(String url, String charset, int timeout) throws Exception {
		// Each run of non-ASCII characters becomes its UTF-8 percent escapes, so two Chinese
		// characters in a row become six %XX groups. ASCII parts, reserved characters included,
		// pass through unchanged.
		Matcher m = Pattern.compile("[^\\x00-\\x7F]+").matcher(url);
		StringBuffer ascii = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(ascii, URLEncoder.encode(m.group(), "UTF-8"));
		}
		m.appendTail(ascii);
		HttpURLConnection conn = (HttpURLConnection) new URL(ascii.toString()).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		return read(conn, charset);
	}

	public static String sendPost(String url, String body, String charset, int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
		OutputStream out = conn.getOutputStream();
		try {
			// The body is encoded in the same charset that Content-Type declares, so the server
			// decodes it as declared.
			out.write(body.getBytes(charset));
		} finally {
			out.close();
		}
		return read(conn, charset);
	}

	private static String read(HttpURLConnection conn, String charset) throws Exception {
		// getInputStream throws on an HTTP error status of 400 or above, so such replies reach the
		// caller as exceptions rather than as a body.
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), charset);
		} finally {
			in.close();
			conn.disconnect();
		}
	}
}
