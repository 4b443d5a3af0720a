/*
 * Sends a TaxPayerName through UserRSRequestToken and, on status 100, returns the single
 * TaxPayerScreen record read from the first adviceTyptList element of the reply.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

/**
 * 查看个人建议状态
 */
public class TaxPayerScreenBS extends BizService {
    private UserRSRequestToken userRSRequestToken;

    public TaxPayerScreenBS(Context context, Head head, TaxPayerName request) {
        super(context);
        JPushInterface.getRegistrationID(context);
        userRSRequestToken = new UserRSRequestToken(head,request);
    }

    @Override
    public Object onExecute() throws Exception {
        Object content = userRSRequestToken.syncExecute();
        int status=userRSRequestToken.getResultStatus();
        Object version = userRSRequestToken.getResultVersion();
        // Otherwise the value from getResultVersion is returned, so the result type depends on the
        // status.
        if(status==100) {
            JSONObject json = new JSONObject(content.toString());
            version = TaxPayerScreen.parse(json);
        }
        return version;
    }
}
