/*
 * Sends a PolicyResult with a Head as the request through a UserRSRequestToken. onExecute parses
 * the reply into a TaxContentResult when the status is 100, and otherwise returns the token's
 * result version.
 */
package com.example.rent.model.tax.service.biz;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.model.tax.service.TaxContentResult;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class TaxBSContent extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public TaxBSContent(Context context, Head head, PolicyResult request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();

	        // Only status 100 leads to parsing, so a caller gets either a TaxContentResult or the
	        // unparsed getResultVersion value.
	        if (status == 100) {

	            // Reply text that is not a JSON object makes this constructor throw JSONException,
	            // which leaves onExecute unhandled.
	            JSONObject obj = new JSONObject(content.toString());
	            result = TaxContentResult.parse(obj);
	        }
	        return result;
	    }

}
