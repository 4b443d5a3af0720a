/*
 * Runs a request built from a Head and a Comments form. On status 100 it turns the reply's
 * "madiaQuyResult" array into a list of Notice through Notice.parses.
 */
package com.example.rent.model.exchange;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class CommentsBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public CommentsBS(final Context context, final Head head, final Comments comments) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head, comments);
	}

 
	@Override
	public Object onExecute() throws Exception {
		Object object = userRSRequestToken.syncExecute();
		int resultStatus = userRSRequestToken.getResultStatus();
		// For any status other than 100, this getResultVersion value is returned unchanged, so
		// callers get either it or a List of Notice.
		Object result = userRSRequestToken.getResultVersion();
		switch (resultStatus) {
		case 100:
			JSONObject json = new JSONObject(object.toString());
			result = Notice.parses(json);
			break;
		}
		return result;
	}

}
