/*
 * Wraps a UserRSRequestToken built from the given head and user as a BizService task, whose
 * onExecute runs it synchronously and returns the result status.
 */
package com.example.rent.model.user.service.biz;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class UserBSLogin extends BizService {
	private UserRSRequestToken userRSRequestToken;
	@SuppressWarnings("unused")
	private Context context;

	public UserBSLogin(Context ctx, Head head, UserContent user) {
		super(ctx);
		context = ctx;
		JPushInterface.getRegistrationID(ctx);
		userRSRequestToken = new UserRSRequestToken(head, user);
	}

	@Override
	public Object onExecute() throws Exception {
		Object content = userRSRequestToken.syncExecute();
		int status = userRSRequestToken.getResultStatus();
		if (status == 100) {

			// The parsed object is discarded. With status 100, non-JSON content makes onExecute
			// throw JSONException, and null content throws a NullPointerException.
			new JSONObject(content.toString());

		}
		return status;
	}
}
