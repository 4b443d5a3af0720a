/*
 * Sends one UserRSRequestToken built from a Head and a Policy and, when the reported status is
 * 100, parses the reply into a list of Apply entries; any other status returns the token's result
 * version unchanged.
 */
package com.example.rent.model.network.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Policy;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class ApplyActivityBS extends BizService{
	private UserRSRequestToken userRSRequestToken;
	public ApplyActivityBS(Context context,Head head,Policy user){
		super(context);
		 JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head,user);
	}
	@Override
	public Object onExecute() throws Exception {
		Object result = userRSRequestToken.syncExecute();
		int code = userRSRequestToken.getResultStatus();
		Object obj = userRSRequestToken.getResultVersion();
		if (code == 100) {
			// A null result makes toString throw, and a non-JSON string makes this constructor
			// throw JSONException; either leaves onExecute.
			JSONObject jsonObject = new JSONObject(result.toString());
			obj=Apply.parse(jsonObject);
		}
		return obj;
	}

}
