// Stand-in for the Volley fork's VolleyError: a request that failed.
package com.android.volley.error;

/**
 * No networkResponse is kept, unlike Volley's VolleyError.
 */
public class VolleyError extends Exception {

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}

}
