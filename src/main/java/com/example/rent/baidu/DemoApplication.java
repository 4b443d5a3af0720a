/*
 * Initializes the Baidu map SDK and then the shared application context when the process starts;
 * if the context init fails, the error is rethrown unchecked.
 */
package com.example.rent.baidu;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.example.rent.common.NMApplicationContext;

public class DemoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		try {
			NMApplicationContext.getInstance().init(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
