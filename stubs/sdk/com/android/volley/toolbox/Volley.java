// Stand-in for the Volley fork's Volley: makes a request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

	public static RequestQueue newRequestQueue(Context context) {
		// Makes no disk cache and starts no dispatchers, unlike Volley's.
		return new RequestQueue();
	}

}
