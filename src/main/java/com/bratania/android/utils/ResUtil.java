/*
 * Looks up a string resource by name in the app's own package. An unknown name gives id 0, and
 * getString then throws Resources.NotFoundException.
 */
package com.bratania.android.utils;

import android.content.Context;

/**
 * 按名称取资源
 */
public class ResUtil {

	public static String getString(Context context, String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
