/*
 * Fetches the list of hot search words and converts the reply into a List<Hot>. The Classpaths
 * request and the Head are wrapped in a UserRSRequestToken when the object is built. onExecute
 * runs it synchronously and then reads the status and fallback value from that token.
 */
package com.example.rent.model.search;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Classpaths;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class SearchHotBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public SearchHotBS(Context context, Head head, Classpaths request) {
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
		// Hot.parse runs only when the status is 100. Otherwise the caller receives the value of
		// getResultVersion instead of a list.
		if (status == 100) {
			jsonObject = new JSONObject(result.toString());
			resultVersion = Hot.parse(jsonObject);
		}
		return resultVersion;

	}

}
