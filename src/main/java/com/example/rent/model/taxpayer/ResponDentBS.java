/*
 * Sends a request built from the Head and a Classpaths payload through UserRSRequestToken, and
 * turns a status-100 reply into org-department entries via Reportsort.parses.
 */
package com.example.rent.model.taxpayer;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.rent.entity.Head;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.tax.service.Classpaths;
import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

/**
 * 获取收件人信息
 */
public class ResponDentBS extends BizService {
    private UserRSRequestToken userRSRequestToken;

    /**
     * The token is built once here, and every onExecute call on this instance reuses it.
     */
    public ResponDentBS(Context context,Head head,Classpaths request) {
        super(context);
        JPushInterface.getRegistrationID(context);
        userRSRequestToken = new UserRSRequestToken(head,request);
    }

    @Override
    public Object onExecute() throws Exception {
        Object content = userRSRequestToken.syncExecute();
        int status=userRSRequestToken.getResultStatus();
        Object version = userRSRequestToken.getResultVersion();
        // Any other status returns getResultVersion as is, so callers get either that value or a
        // List<Reportsort>.
        if(status==100) {
            JSONObject json = new JSONObject(content.toString());


            version = Reportsort.parses(json);
        }
        return version;
    }
}
