// Stand-in for the Volley fork's DiskLruBasedCache: only its ImageCacheParams, which SimpleImageLoader hands on to Universal Image Loader.
package com.android.volley.cache;

import android.content.Context;

import java.io.File;

public class DiskLruBasedCache {

	public static class ImageCacheParams {

		final File diskCacheDir;
		float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}

}
