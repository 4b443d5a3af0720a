/*
 * Fetches the detail of the notice it is given. On status 100 it builds a single NoticeInfomode
 * from the reply object rather than a list.
 */
package com.example.rent.model.exchange;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class NoticeInfoBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public NoticeInfoBS(final Context context, final Head head, final Notice notice) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head, notice);
	}

 
	@Override
	public Object onExecute() throws Exception {
		Object object = userRSRequestToken.syncExecute();
		int resultStatus = userRSRequestToken.getResultStatus();
		// On any other status, this getResultVersion value is returned unchanged in place of a
		// NoticeInfomode.
		Object result = userRSRequestToken.getResultVersion();
		switch (resultStatus) {
		case 100:
			JSONObject json = new JSONObject(object.toString());
			result = NoticeInfomode.parse(json);
			break;
		}
		return result;
	}

}
