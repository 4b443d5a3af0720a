/*
 * Sends a Classpaths request with a Head through a UserRSRequestToken. On status 100, onExecute
 * parses the reply text as a JSON object and passes it to Reportsort.parsesOrg. For any other
 * status it returns the token's result version unchanged.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Classpaths;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class OrgdeptSortBS  extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public OrgdeptSortBS(Context context, Head head, Classpaths request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();

	        // Other statuses skip parsing, so the returned Object's type depends on the status,
	        // and callers must check it before casting.
	        if (status == 100) {

	            // A reply that is not JSON object text makes this throw JSONException out of
	            // onExecute.
	            JSONObject obj = new JSONObject(content.toString());
	            result = Reportsort.parsesOrg(obj); //举报org_dept_sort
	        }
	        return result;
	    }

}
