/*
 * Carries the fields of a complaint as the request body that TaxPayBS sends. Its parse method
 * builds the object returned for that request's reply, filling only two of the six fields.
 */
package com.example.rent.model.taxpayer;

import org.json.JSONObject;

/**
 * 用户投诉信息
 */
public class TaxPayer {
    private String checkCode;
    private String adviceTypeCode;
    private String adviceTitle;
    private String adviceContent;
    private String replayEmail;
    private String adviceQuyPwd;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getAdviceTypeCode() {
        return adviceTypeCode;
    }

    public void setAdviceTypeCode(String adviceTypeCode) {
        this.adviceTypeCode = adviceTypeCode;
    }

    public String getAdviceTitle() {
        return adviceTitle;
    }

    public void setAdviceTitle(String adviceTitle) {
        this.adviceTitle = adviceTitle;
    }

    public String getAdviceContent() {
        return adviceContent;
    }

    public void setAdviceContent(String adviceContent) {
        this.adviceContent = adviceContent;
    }

    public String getReplayEmail() {
        return replayEmail;
    }

    public void setReplayEmail(String replayEmail) {
        this.replayEmail = replayEmail;
    }

    public String getAdviceQuyPwd() {
        return adviceQuyPwd;
    }

    public void setAdviceQuyPwd(String adviceQuyPwd) {
        this.adviceQuyPwd = adviceQuyPwd;
    }

    /**
     * Reads keys from the top level of the reply rather than from an array, and optString gives ""
     * for absent keys. The other four fields stay null in the returned object.
     */
    public static Object parse(JSONObject json){
        TaxPayer taxPayer=new TaxPayer();
        // The adviceQuyNum value from the reply is stored in the replayEmail field, so callers
        // read it back through getReplayEmail.
        taxPayer.setReplayEmail(json.optString("adviceQuyNum"));
        taxPayer.setAdviceQuyPwd(json.optString("adviceQuyPwd"));
        return taxPayer;

    }
}
