/*
 * Application subclass that, at process start, publishes the application context and a Volley
 * request queue through static fields and sets up a cached image loader sized to the screen. Other
 * classes reach the queue through getRequestQueue and load images through displayImage, and both
 * depend on onCreate having run first.
 */
package com.aldevel.demo.theinvoice;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.cache.DiskLruBasedCache;
import com.android.volley.cache.SimpleImageLoader;
import com.android.volley.toolbox.Volley;

public class Invoice extends Application {

	public static Context context;
	private static RequestQueue requestQueue;
	private static SimpleImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		requestQueue = Volley.newRequestQueue(this);

		// Takes the longer screen side. On a 1080x1920 portrait screen the height of 1920 wins, so
		// the loader's maximum image size becomes 1920 / 2 = 960.
		int defaultImageMaxWidth = getResources().getDisplayMetrics().heightPixels;
		if (!(defaultImageMaxWidth > getResources().getDisplayMetrics().widthPixels)) {
			defaultImageMaxWidth = getResources().getDisplayMetrics().widthPixels;
		}
		int defaultImageWidth = defaultImageMaxWidth / 2;

		DiskLruBasedCache.ImageCacheParams cacheParams = new DiskLruBasedCache.ImageCacheParams(context, "thumbs");
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

		imageLoader = new SimpleImageLoader(context, cacheParams);
		imageLoader.setMaxImageSize(defaultImageWidth);
	}

	public static RequestQueue getRequestQueue() {
		if (requestQueue != null) {
			// Clears the queue's response cache on every call, so each caller starts with no
			// cached responses; throws if onCreate has not yet set the queue.
			requestQueue.getCache().clear();
			return requestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	public static void displayImage(String url, ImageView imageView) {
		imageLoader.get(url, imageView);
	}
}
