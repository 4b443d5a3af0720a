/*
 * Sends a ComplaintsBean with a Head through a UserRSRequestToken. On status 100, onExecute parses
 * the reply with Complaints.parse into a new Complaints holding the complainant fields and
 * content. For any other status it returns the token's result version.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.ComplaintsBean;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class ComplaintsLoginBS extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public ComplaintsLoginBS(Context context, Head head,ComplaintsBean  request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();

	        // Other statuses skip parsing, so callers must check for a Complaints before casting.
	        if (status == 100) {

	            // Reply text that is not a JSON object throws JSONException out of onExecute.
	            JSONObject obj = new JSONObject(content.toString());
	            result = Complaints.parse(obj); //投诉
	        }
	        return result;
	    }
}
