// Stand-in for the Volley fork's StringRequest: the reply body as text.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Unknown charsets fail the request here; Volley decodes with the default.
 */
public class StringRequest extends Request<String> {

	private final Response.Listener<String> listener;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected String parseResponse(byte[] data, String charset) throws Exception {
		return new String(data, charset);
	}

	@Override
	protected void deliverResponse(String response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

}
