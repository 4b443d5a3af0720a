/*
 * Sends a TaxEvaluate request with a Head and reports only whether it succeeded. onExecute
 * discards the reply content and returns the Integer 100 on status 100, or null for any other
 * status.
 */
package com.example.rent.model.tax.service.biz;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.TaxEvaluate;
import com.bratania.android.common.service.BizService;

public class TaxEvaluateBS  extends BizService{
	  private UserRSRequestToken userRSRequestToken;

	  
	    public TaxEvaluateBS(Context context, Head head, TaxEvaluate request) {

	        super(context);
	        JPushInterface.getRegistrationID(context);
	        userRSRequestToken = new UserRSRequestToken(head, request);

	    }
	  
	  @Override
	    public Object onExecute() throws Exception {

	        userRSRequestToken.syncExecute();
	        int status = userRSRequestToken.getResultStatus();
	        userRSRequestToken.getResultVersion();

	        // The int is autoboxed, so callers test the result for null, or compare it with 100,
	        // instead of reading a body.
	        if (status == 100) {
                return status ;
	        }else{
	        	return null ;
	        }
		   }


}
