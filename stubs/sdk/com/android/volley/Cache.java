// Stand-in for the Volley fork's Cache: the queue keeps no replies, so there is nothing to clear.
package com.android.volley;

public class Cache {

	public void clear() {
	}

}
