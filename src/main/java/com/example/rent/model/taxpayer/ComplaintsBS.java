/*
 * Sends a filled Complaints object with a Head through a UserRSRequestToken. On status 100,
 * onExecute parses the reply with Complaints.parses, which returns a TaxPayer rather than a
 * Complaints. Otherwise it returns the token's result version unchanged.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class ComplaintsBS  extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public ComplaintsBS(Context context, Head head, Complaints request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();

	        // Only status 100 leads to parsing, so callers must check for a TaxPayer before
	        // casting.
	        if (status == 100) {

	            JSONObject obj = new JSONObject(content.toString());
	            result = Complaints.parses(obj); //投诉
	        }
	        return result;
	    }
}
