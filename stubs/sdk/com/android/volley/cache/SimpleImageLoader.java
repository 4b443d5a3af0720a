// Stand-in for the Volley fork's SimpleImageLoader: hands images on to Universal Image Loader.
package com.android.volley.cache;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SimpleImageLoader {

	private final Context context;
	private final DiskLruBasedCache.ImageCacheParams params;
	private int maxImageSize;

	public SimpleImageLoader(Context context, DiskLruBasedCache.ImageCacheParams params) {
		this.context = context;
		this.params = params;
	}

	public void setMaxImageSize(int maxImageSize) {
		this.maxImageSize = maxImageSize;
	}

	public void get(String url, ImageView imageView) {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is shared by the whole app: the first to use it configures it.
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheSizePercentage((int) (params.memCacheSizePercent * 100))
					.discCache(new UnlimitedDiscCache(params.diskCacheDir));
			if (maxImageSize > 0) {
				builder.memoryCacheExtraOptions(maxImageSize, maxImageSize);
			}
			loader.init(builder.build());
		}
		loader.displayImage(url, imageView, new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build());
	}

}
