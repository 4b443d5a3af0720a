/*
 * Requests the advice-type list with a Classpaths payload and, on status 100, returns the
 * code/name list built by Reportsort.parse.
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
 * 投诉类别
 */
public class TaxpayerReportSortBS extends BizService {
    private UserRSRequestToken userRSRequestToken;

    /**
     * Built the same way as ResponDentBS; the two differ only in which Reportsort parser runs on
     * success.
     */
    public TaxpayerReportSortBS(Context context, Head head, Classpaths request) {
        super(context);
        JPushInterface.getRegistrationID(context);
        userRSRequestToken = new UserRSRequestToken(head,request);
    }

    @Override
    public Object onExecute() throws Exception {
        Object content = userRSRequestToken.syncExecute();
        int status=userRSRequestToken.getResultStatus();
        Object version = userRSRequestToken.getResultVersion();
        // Reads the same adviceTyptList key as TaxPayerScreenBS, but keeps every element as a
        // code/name pair rather than only the first as a full record.
        if(status==100) {
            JSONObject json = new JSONObject(content.toString());
            version = Reportsort.parse(json);
        }
        return version;
    }
}
