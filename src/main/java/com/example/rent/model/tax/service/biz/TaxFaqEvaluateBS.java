/*
 * Sends a TaxFaqEvaluate query with a Head through a UserRSRequestToken. On status 100, onExecute
 * parses the reply text as a JSON object into a TaxFaqEvaluateResult; otherwise it returns the
 * token's result version.
 */
package com.example.rent.model.tax.service.biz;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.TaxFaqEvaluate;
import com.example.rent.model.tax.service.TaxFaqEvaluateResult;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class TaxFaqEvaluateBS  extends BizService{

		  private UserRSRequestToken userRSRequestToken;

		  
		    public TaxFaqEvaluateBS(Context context, Head head, TaxFaqEvaluate request) {

		        super(context);
		        JPushInterface.getRegistrationID(context);
		        userRSRequestToken = new UserRSRequestToken(head, request);

		    }
		  
		  
		  
		  @Override
		    public Object onExecute() throws Exception {

		        Object content = userRSRequestToken.syncExecute();
		        int status = userRSRequestToken.getResultStatus();
		        Object result = userRSRequestToken.getResultVersion();

		        // Any status other than 100 skips parsing, so the returned Object is a
		        // TaxFaqEvaluateResult only on success and callers must check before casting.
		        if (status == 100) {

		            // Reply text that is not a JSON object throws JSONException here, and a null
		            // content throws NullPointerException.
		            JSONObject obj = new JSONObject(content.toString());
		            result = TaxFaqEvaluateResult.parse(obj);
		        }
		        return result;
		    }

}
