/*
 * Executes a UserRSRequestToken built from a Head and a Policy. For status 100 it returns
 * TrainingResult.parse of the reply as a list; any other status returns the token's result version
 * as is.
 */
package com.example.rent.model.network.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Policy;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class TrainingBS extends BizService{
	private UserRSRequestToken userRSRequestToken;
	public TrainingBS(Context context,Head head,Policy user){
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head,user);
	}
	@Override
	public Object onExecute() throws Exception {
		Object result = userRSRequestToken.syncExecute();
		int code = userRSRequestToken.getResultStatus();
		Object obj = userRSRequestToken.getResultVersion();
		// The status is checked before the reply body is touched, so only status-100 replies reach
		// the JSON parser.
		if (code == 100) {
			JSONObject jsonObject = new JSONObject(result.toString());
			obj=TrainingResult.parse(jsonObject);
		}
		return obj;
	}

}
