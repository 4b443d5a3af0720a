/*
 * Service base for business calls that need an Android Context, held in a field that subclasses
 * can use.
 */
package com.bratania.android.common.service;

import android.content.Context;

/**
 * 业务服务基类
 */
public abstract class BizService extends Service {

	protected Context context;

	public BizService(Context context) {
		this.context = context;
	}
}
