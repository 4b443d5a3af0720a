/*
 * Submits a TaxPayer as the request body through UserRSRequestToken and, on status 100, returns
 * the TaxPayer that TaxPayer.parse builds from the reply.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

/**
 * 提交用户投诉信息
 */
public class TaxPayBS extends BizService {
    private UserRSRequestToken userRSRequestToken;

    public TaxPayBS(Context context, Head head, TaxPayer request) {
        super(context);
        JPushInterface.getRegistrationID(context);
        userRSRequestToken = new UserRSRequestToken(head,request);
    }

    @Override
    public Object onExecute() throws Exception {
        Object content = userRSRequestToken.syncExecute();
        int status=userRSRequestToken.getResultStatus();
        Object version = userRSRequestToken.getResultVersion();
        // The reply text must parse as a JSON object, otherwise the JSONObject constructor throws
        // out of onExecute; other statuses return getResultVersion unchanged.
        if(status==100) {
            JSONObject json = new JSONObject(content.toString());
            version = TaxPayer.parse(json);
        }
        return version;
    }
}
