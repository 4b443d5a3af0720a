package com.example.rent.model.exchange;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class NoticeBS extends BizService {
	private UserRSRequestToken userRSRequestToken;

	public NoticeBS(final Context context, final Head pageSize, final Page pageNum) {
		super(context);
		JPushInterface.getRegistrationID(context);
		userRSRequestToken = new UserRSRequestToken(pageSize, pageNum);
	}

 
	@Override
	public Object onExecute() throws Exception {
		// Unlike the other services, there is no status check. Every response is parsed as a
		// notice list, so an error body without "noticeResult" throws.
		Object object = userRSRequestToken.syncExecute();
		JSONObject json = new JSONObject(object.toString());
		return Notice.parse(json);

	}

}
