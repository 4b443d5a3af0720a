/*
 * Sends a Pwd request with a Head through a UserRSRequestToken. On status 100, onExecute parses
 * the reply into a TaxGuideBean. Otherwise it returns the token's result version unchanged.
 */
package com.example.rent.model.tax.service.biz;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.entity.TaxGuideBean;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.user.service.biz.Pwd;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class TaxpayerBS  extends BizService{
	
	  private UserRSRequestToken userRSRequestToken;

	  
	    public TaxpayerBS(Context context, Head head, Pwd request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  
	  
	  @Override
	    public Object onExecute() throws Exception {

	        Object content = userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        Object result = userRSRequestToken.getResultVersion();

	        // Only status 100 leads to parsing, so callers see either a TaxGuideBean or the
	        // unparsed fallback value.
	        if (status == 100) {

	            // Reply text must be a JSON object, or this throws JSONException out of onExecute.
	            JSONObject obj = new JSONObject(content.toString());
	            result = TaxGuideBean.parse(obj); //纳税人须知
	        }
	        return result;
	    }
	  
	  

}
