/*
 * Fetches the details of one survey and converts the reply into a SatisfactionInfomode. The Head
 * and the Satis request are wrapped in a UserRSRequestToken. onExecute runs it synchronously, then
 * reads the status and the fallback value from that token.
 */
package com.example.rent.model.satisfaction;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class SatisfactionInfoBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public SatisfactionInfoBS(Context context, Head head, Satis request) {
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
		// The body is parsed only when the status equals 100. With any other status, the caller
		// receives whatever getResultVersion returned.
		if (status == 100) {
			jsonObject = new JSONObject(result.toString());
			resultVersion = SatisfactionInfomode.parses(jsonObject);
		}
		return resultVersion;

	}
}
