/*
 * Runs a search request and converts its reply into a SearchResult. The SearchModle request and
 * the Head are wrapped in a UserRSRequestToken at construction. onExecute runs it synchronously
 * and reads the status and fallback value from that token.
 */
package com.example.rent.model.search;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class SearchBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public SearchBS(Context context, Head head, SearchModle request) {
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
		// The reply is parsed only for status 100. Any other status returns the value from
		// getResultVersion, so callers must check which type they received.
		if (status == 100) {
			jsonObject = new JSONObject(result.toString());
			resultVersion = SearchResult.parse(jsonObject);
		}
		return resultVersion;

	}

}
