/*
 * Sends a UserRSRequestToken built from a Head and a Policy. On status 100 it parses the reply
 * with OnLineResultInfo.parses, whose titles come from EXAMTYPENAME; other statuses return the
 * token's result version.
 */
package com.example.rent.model.network.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Policy;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class TestingBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public TestingBS(Context context,Head head,Policy user){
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
			// A null result or non-JSON text throws here, and the exception leaves onExecute.
			JSONObject jsonObject = new JSONObject(result.toString());
			obj = OnLineResultInfo.parses(jsonObject);
		}
		return obj;
	}

}
