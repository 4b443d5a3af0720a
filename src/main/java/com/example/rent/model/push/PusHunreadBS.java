package com.example.rent.model.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Policy;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class PusHunreadBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public PusHunreadBS(Context context, Head head, Policy user) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head, user);
	}

	@Override
	public Object onExecute() throws Exception {
		Object result = userRSRequestToken.syncExecute();
		int status = userRSRequestToken.getResultStatus();
		Object reply = userRSRequestToken.getResultVersion();
		userRSRequestToken.getResult();
		if (status == 100) {
			JSONObject jsonObject = new JSONObject(result.toString());
			reply = PusHunread.parse(jsonObject);
		}
		return reply;
	}
}
