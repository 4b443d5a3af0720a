// Stand-in for the map SDK's SDKInitializer: the plain map view needs no engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}

}
