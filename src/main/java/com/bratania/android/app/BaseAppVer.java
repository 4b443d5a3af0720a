/*
 * Base for one version's setup and migration steps: create and upgrade are the public entry points
 * AppVerManager calls, and each simply forwards to the subclass hook.
 */
package com.bratania.android.app;

import android.content.Context;

/**
 * App版本抽象类，各版本的子类在onCreate方法中
 *
 * 实现此版本号的初始化工作
 */
public abstract class BaseAppVer {

    public void create(Context context) throws AppException {
        this.onCreate(context);
    }

    /**
     * 创建此版本需要的应用基础数据
     *
     * @throws AppException
     */
    protected abstract void onCreate(Context context) throws AppException;

    public void upgrade(Context ctx, int oldVer, int newVersion) throws AppException {
        this.onUpgrade(ctx, oldVer, newVersion);
    }

    protected abstract void onUpgrade(Context ctx, int oldVer, int newVersion) throws AppException;

}
