/*
 * Builds display options with memory and disc caching. On first construction it also sets up the
 * shared ImageLoader singleton with the default configuration from the application context, and
 * later instances reuse that setup.
 */
package com.example.rent.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片显示选项；第一次使用时初始化 ImageLoader
 */
public class ImageLoaderPicture {

	private DisplayImageOptions options;

	public ImageLoaderPicture(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}
