/*
 * Sends the same kind of Comments form as CommentsBS. On status 100 it parses the reply's
 * "serviceResult" array through Fuwu.parses into a list of Fuwu.
 */
package com.example.rent.model.exchange;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class FuwuBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public FuwuBS(final Context context, final Head head, final Comments comments) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head, comments);
	}

 
	@Override
	public Object onExecute() throws Exception {
		Object object = userRSRequestToken.syncExecute();
		int resultStatus = userRSRequestToken.getResultStatus();
		// For any other status, the getResultVersion value is returned as is, so callers must
		// check the type of the result.
		Object result = userRSRequestToken.getResultVersion();
		switch (resultStatus) {
		case 100:
			JSONObject json = new JSONObject(object.toString());
			result = Fuwu.parses(json);
			break;
		}
		return result;
	}

}
