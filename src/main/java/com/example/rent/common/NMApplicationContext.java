/*
 * Holds one shared instance that owns the app Context and the logged-in User. init stores the
 * context, loads Config from it, applies Config.LOG_LEVEL to LogUtil and then runs the version
 * step.
 */
package com.example.rent.common;

import android.content.Context;

import com.example.rent.model.user.service.biz.User;
import com.bratania.android.app.AppException;
import com.bratania.android.app.AppVerManager;
import com.bratania.android.utils.LogUtil;

public class NMApplicationContext {
	
	
	/**
	 * Created eagerly at class load; getInstance returns this same object every time.
	 */
	private static NMApplicationContext instance 			= new NMApplicationContext();
	
	public static  NMApplicationContext getInstance() {
		
		return instance;
	}
	
	
	private Context context;
	
	private User currentUser;
	
	
	public void init(Context context) throws Exception {
		
		setMainContext(context);
		
		// Passes the stored field, so setMainContext must run first.
		Config.init(this.context);
		
		LogUtil.setLogLevel(Config.LOG_LEVEL);
		
		
		this.configAppVer();
	}
		
	
	private void setMainContext(Context context) {
		
		this.context = context;
	}
	
	
	public void configAppVer() {
		
		AppVerManager appVerManager = new AppVerManager(this.context);
		
		appVerManager.setVerPackageName("com.bratania.newmedia.core.app");
		
		try {
			
			// Only AppException is caught and logged, so init still returns normally when the
			// upgrade fails that way.
			appVerManager.upgrade();
			
		} catch (AppException e) {
			
			LogUtil.error("Config app ver fault", e);
		}
	}
	
	
	public void setCurrentUser(User currentUser) {
		
		this.currentUser = currentUser;
	}


	public User getCurrentUser() {
		
		return currentUser;
	}
	
	public boolean hasCurrentUser() {
		
		return getCurrentUser() != null;
	}
}
