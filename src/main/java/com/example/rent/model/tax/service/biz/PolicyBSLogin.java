/*
 * Sends one request built from a Head and a Policy, and turns a successful reply into a
 * PolicyResult. The constructor wraps both in a UserRSRequestToken. onExecute, the BizService
 * hook, runs that token synchronously, reads its status, and parses the reply only on status 100.
 */
package com.example.rent.model.tax.service.biz;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Policy;
import com.example.rent.model.tax.service.PolicyResult;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class PolicyBSLogin  extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public PolicyBSLogin(Context context, Head head, Policy request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        // syncExecute runs first, and the status and fallback value are read only after it has
	        // returned.
	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();
	        userRSRequestToken.getResult();

	        // For any status other than 100, the value from getResultVersion is returned
	        // unchanged, so callers must check the type before casting to PolicyResult.
	        if (status == 100) {

	            // content.toString() must be a JSON object text or JSONException is thrown, and a null
	            // content throws NullPointerException.
	            JSONObject obj = new JSONObject(content.toString());
	            result = PolicyResult.parse(obj);
	        }
	        return result;
	    }
}
