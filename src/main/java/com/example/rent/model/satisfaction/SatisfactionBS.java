/*
 * Runs a survey list request and converts its reply into a List<Satis>. The constructor wraps the
 * Head and the Satisfaction request in a UserRSRequestToken. onExecute runs that token
 * synchronously, then reads the status and the fallback value from the same token.
 */
package com.example.rent.model.satisfaction;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class SatisfactionBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public SatisfactionBS(Context context, Head head, Satisfaction request) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head, request);
	}

	@Override
	public Object onExecute() throws Exception {
		Object result = userRSRequestToken.syncExecute();
		JSONObject jsonObject = null;
		int status = userRSRequestToken.getResultStatus();
		Object resultVersion = userRSRequestToken.getResultVersion();
		// Only status 100 leads to parsing. With any other status, the value from getResultVersion
		// is returned unchanged, so callers get either a List<Satis> or that value.
		if (status == 100) {
			jsonObject = new JSONObject(result.toString());
			resultVersion = Satis.parses(jsonObject);
		}
		return resultVersion;

	}
}
