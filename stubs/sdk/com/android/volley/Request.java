// Stand-in for the Volley fork's Request: method, url, form parameters and the parsing of the reply.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.util.Map;

public abstract class Request<T> {

	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	final int method;
	final String url;
	private final Response.ErrorListener errorListener;
	private Object tag;

	public Request(int method, String url, Response.ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	public Request<?> setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	/** The form fields sent with a POST; none by default. */
	protected Map<String, String> getParams() throws AuthFailureError {
		return null;
	}

	protected String getParamsEncoding() {
		return "UTF-8";
	}

	/** Turns the reply body, in the charset of its Content-Type, into the response. */
	protected abstract T parseResponse(byte[] data, String charset) throws Exception;

	protected abstract void deliverResponse(T response);

	protected void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

}
