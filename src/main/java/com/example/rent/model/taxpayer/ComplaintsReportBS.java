/*
 * Sends a ComplaintsReport with a Head through a UserRSRequestToken. On status 100, onExecute
 * hands the reply, parsed as a JSON object, to Reportsort.parsess. Otherwise it returns the
 * token's result version.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class ComplaintsReportBS  extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public ComplaintsReportBS(Context context, Head head, ComplaintsReport request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();

	        // Only status 100 leads to parsing, so callers get either the parser's result or the
	        // unparsed fallback value.
	        if (status == 100) {

	            // Reply text that is not a JSON object throws JSONException here.
	            JSONObject obj = new JSONObject(content.toString());
	            result = Reportsort.parsess(obj); //举报
	        }
	        return result;
	    }
}
