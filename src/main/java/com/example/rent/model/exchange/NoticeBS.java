package com.example.rent.model.exchange;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class NoticeBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public NoticeBS(final Context context, final Head head, final Page page) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(head, page);
	}

 
	@Override
	public Object onExecute() throws Exception {
		// Only a success reply is parsed as a notice list. Any other status reaches the fault
		// handler with the server's _ResMsg, because the caller takes the result as a list.
		Object object = userRSRequestToken.syncExecute();
		if (userRSRequestToken.getResultStatus() != 100) {
			throw new RemoteServiceException(String.valueOf(userRSRequestToken.getResultVersion()));
		}
		JSONObject json = new JSONObject(object.toString());
		return Notice.parse(json);

	}

}
