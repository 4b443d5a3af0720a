/*
 * Holds one complaint or report record as plain strings and builds it from a server JSON reply.
 * The two static factories work the same way: each takes the first element of one named array and
 * copies keyed values into a new instance. parses reads "tousuinfo", and parse reads "jubaoinfo".
 * The sets of fields they fill differ slightly, so which factory built an instance decides which
 * fields can still be null. The getters and setters let callers read or replace any field after
 * parsing.
 */
package com.example.rent.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TousuSearchModel implements Serializable {
    private String COMPLAINPERSONNAME ;  //投诉人姓名
    private String COMPLAINTYPENAME;       //投诉类型
    private String COMPLAINPERSONCID;         //证件号码
    private String COMPLAINTAXORGNAME;        //所在税务机关
    private String COMPLAINCOMPANY;            //投诉单位名称
    private String COMPLAINADDRESS;         //投诉单位地址
    private String COMPLAINZIPCODE;       //投诉单位邮编
    private String COMPLAINTELPHONE;         //投诉单位电话（联系办法）
    private String COMPLAINEMAIL;             //投诉单位Email
    private String COMPLAINFAX;               //投诉单位传真
    private String COMPLAINMOBPHONE;          //投诉单位手机
    private String THEME;                      //投诉主题
    private String DETAILCONTENT;             //详细内容
    private String VIOLATETYPE;               //违规类型

    /**
     * The fields from here down, through DEALADVICE, describe the party complained about and the
     * handling result; both factories fill them, except RESPONDENTMOBPHONE, which only parses
     * sets.
     */
    private String RESPONDENTNAME;           //被投诉人姓名
    private String RESPONDENTTAXORGNAME;     //被投诉人所在的税务机关
    private String ASSESSORGNAME;            //被评税人所在考核单位
    private String MANAGEADDRESS;             //被投诉人主管地址
    private String RESPONDENTZIPCODE;       //被投诉人邮编
    private String RESPONDENTPHONE;          //被投诉人电话
    private String RESPONDENTEMAIL;          //被投诉人Email
    private String RESPONDENTFAX;            //被投诉人传真
    private String RESPONDENTMOBPHONE;         //被投诉人手机
    private String DEALADVICE;                 //处理意见



    /**
     * Returns null on an instance built by parses or by the no-argument constructor, because only
     * parse assigns this field.
     */
    public String getACCEPTDATE() {
        return ACCEPTDATE;
    }

    public void setACCEPTDATE(String ACCEPTDATE) {
        this.ACCEPTDATE = ACCEPTDATE;
    }


    public String getACCEPTWAY() {
        return ACCEPTWAY;
    }

    public void setACCEPTWAY(String ACCEPTWAY) {
        this.ACCEPTWAY = ACCEPTWAY;
    }

    /**
     * These two fields sit among the accessors but are ordinary instance state. Only parse assigns
     * them, so after parses they stay null. Other fields become "" when their key is absent.
     */
    private String ACCEPTDATE;
    private String ACCEPTWAY;
    public String getCOMPLAINPERSONNAME() {
        return COMPLAINPERSONNAME;
    }

    public void setCOMPLAINPERSONNAME(String COMPLAINPERSONNAME) {
        this.COMPLAINPERSONNAME = COMPLAINPERSONNAME;
    }

    public String getCOMPLAINTYPENAME() {
        return COMPLAINTYPENAME;
    }

    public void setCOMPLAINTYPENAME(String COMPLAINTYPENAME) {
        this.COMPLAINTYPENAME = COMPLAINTYPENAME;
    }

    public String getCOMPLAINPERSONCID() {
        return COMPLAINPERSONCID;
    }

    public void setCOMPLAINPERSONCID(String COMPLAINPERSONCID) {
        this.COMPLAINPERSONCID = COMPLAINPERSONCID;
    }

    public String getCOMPLAINTAXORGNAME() {
        return COMPLAINTAXORGNAME;
    }

    public void setCOMPLAINTAXORGNAME(String COMPLAINTAXORGNAME) {
        this.COMPLAINTAXORGNAME = COMPLAINTAXORGNAME;
    }

    public String getCOMPLAINCOMPANY() {
        return COMPLAINCOMPANY;
    }

    public void setCOMPLAINCOMPANY(String COMPLAINCOMPANY) {
        this.COMPLAINCOMPANY = COMPLAINCOMPANY;
    }

    public String getCOMPLAINADDRESS() {
        return COMPLAINADDRESS;
    }

    public void setCOMPLAINADDRESS(String COMPLAINADDRESS) {
        this.COMPLAINADDRESS = COMPLAINADDRESS;
    }

    public String getCOMPLAINZIPCODE() {
        return COMPLAINZIPCODE;
    }

    public void setCOMPLAINZIPCODE(String COMPLAINZIPCODE) {
        this.COMPLAINZIPCODE = COMPLAINZIPCODE;
    }

    public String getCOMPLAINTELPHONE() {
        return COMPLAINTELPHONE;
    }

    public void setCOMPLAINTELPHONE(String COMPLAINTELPHONE) {
        this.COMPLAINTELPHONE = COMPLAINTELPHONE;
    }

    public String getCOMPLAINEMAIL() {
        return COMPLAINEMAIL;
    }

    public void setCOMPLAINEMAIL(String COMPLAINEMAIL) {
        this.COMPLAINEMAIL = COMPLAINEMAIL;
    }

    public String getCOMPLAINFAX() {
        return COMPLAINFAX;
    }

    public void setCOMPLAINFAX(String COMPLAINFAX) {
        this.COMPLAINFAX = COMPLAINFAX;
    }

    public String getCOMPLAINMOBPHONE() {
        return COMPLAINMOBPHONE;
    }

    public void setCOMPLAINMOBPHONE(String COMPLAINMOBPHONE) {
        this.COMPLAINMOBPHONE = COMPLAINMOBPHONE;
    }

    public String getTHEME() {
        return THEME;
    }

    public void setTHEME(String THEME) {
        this.THEME = THEME;
    }

    public String getDETAILCONTENT() {
        return DETAILCONTENT;
    }

    public void setDETAILCONTENT(String DETAILCONTENT) {
        this.DETAILCONTENT = DETAILCONTENT;
    }

    public String getVIOLATETYPE() {
        return VIOLATETYPE;
    }

    public void setVIOLATETYPE(String VIOLATETYPE) {
        this.VIOLATETYPE = VIOLATETYPE;
    }

    public String getRESPONDENTNAME() {
        return RESPONDENTNAME;
    }

    public void setRESPONDENTNAME(String RESPONDENTNAME) {
        this.RESPONDENTNAME = RESPONDENTNAME;
    }

    public String getRESPONDENTTAXORGNAME() {
        return RESPONDENTTAXORGNAME;
    }

    public void setRESPONDENTTAXORGNAME(String RESPONDENTTAXORGNAME) {
        this.RESPONDENTTAXORGNAME = RESPONDENTTAXORGNAME;
    }

    public String getASSESSORGNAME() {
        return ASSESSORGNAME;
    }

    public void setASSESSORGNAME(String ASSESSORGNAME) {
        this.ASSESSORGNAME = ASSESSORGNAME;
    }

    public String getMANAGEADDRESS() {
        return MANAGEADDRESS;
    }

    public void setMANAGEADDRESS(String MANAGEADDRESS) {
        this.MANAGEADDRESS = MANAGEADDRESS;
    }

    public String getRESPONDENTZIPCODE() {
        return RESPONDENTZIPCODE;
    }

    public void setRESPONDENTZIPCODE(String RESPONDENTZIPCODE) {
        this.RESPONDENTZIPCODE = RESPONDENTZIPCODE;
    }

    public String getRESPONDENTPHONE() {
        return RESPONDENTPHONE;
    }

    public void setRESPONDENTPHONE(String RESPONDENTPHONE) {
        this.RESPONDENTPHONE = RESPONDENTPHONE;
    }

    public String getRESPONDENTEMAIL() {
        return RESPONDENTEMAIL;
    }

    public void setRESPONDENTEMAIL(String RESPONDENTEMAIL) {
        this.RESPONDENTEMAIL = RESPONDENTEMAIL;
    }

    public String getRESPONDENTFAX() {
        return RESPONDENTFAX;
    }

    public void setRESPONDENTFAX(String RESPONDENTFAX) {
        this.RESPONDENTFAX = RESPONDENTFAX;
    }

    public String getRESPONDENTMOBPHONE() {
        return RESPONDENTMOBPHONE;
    }

    public void setRESPONDENTMOBPHONE(String RESPONDENTMOBPHONE) {
        this.RESPONDENTMOBPHONE = RESPONDENTMOBPHONE;
    }

    public String getDEALADVICE() {
        return DEALADVICE;
    }

    public void setDEALADVICE(String DEALADVICE) {
        this.DEALADVICE = DEALADVICE;
    }

    /**
     * Builds a model from the "tousuinfo" array of the given object. A missing or empty array
     * still gives a model, not null: with {"tousuinfo":[]} all 24 assigned fields become "" while
     * ACCEPTDATE and ACCEPTWAY stay null. The argument itself must not be null, since optJSONArray
     * is called on it directly.
     */
    public static TousuSearchModel parses(JSONObject jsonObject){
        JSONArray jsonArray =  jsonObject.optJSONArray("tousuinfo");
        // Only index 0 is read, so any further records in the array are ignored. The empty
        // JSONObject fallback lets every optString below return "" instead of failing. The first
        // element must be a JSON object, or the cast throws ClassCastException.
        JSONObject ob = jsonArray == null || jsonArray.length() == 0 ? new JSONObject() : (JSONObject) jsonArray.opt(0);
        TousuSearchModel model = new TousuSearchModel();
        // optString returns "" for an absent key. For a non-string value it returns the value's
        // text form, so a numeric 12 arrives as "12".
        model.COMPLAINPERSONNAME = ob.optString("COMPLAINPERSONNAME");
        model.COMPLAINTYPENAME = ob.optString("COMPLAINTYPENAME");
        model.COMPLAINPERSONCID = ob.optString("COMPLAINPERSONCID");
        model.COMPLAINTAXORGNAME = ob.optString("COMPLAINTAXORGNAME");
        model.COMPLAINCOMPANY = ob.optString("COMPLAINCOMPANY");
        model.COMPLAINADDRESS = ob.optString("COMPLAINADDRESS");
        model.COMPLAINZIPCODE = ob.optString("COMPLAINZIPCODE");
        model.COMPLAINTELPHONE = ob.optString("COMPLAINTELPHONE");
        model.COMPLAINEMAIL = ob.optString("COMPLAINEMAIL");
        model.COMPLAINFAX = ob.optString("COMPLAINFAX");
        model.COMPLAINMOBPHONE = ob.optString("COMPLAINMOBPHONE");
        model.THEME = ob.optString("THEME");
        model.DETAILCONTENT = ob.optString("DETAILCONTENT");
        model.VIOLATETYPE = ob.optString("VIOLATETYPE");
        model.RESPONDENTNAME = ob.optString("RESPONDENTNAME");
        model.RESPONDENTTAXORGNAME = ob.optString("RESPONDENTTAXORGNAME");
        model.ASSESSORGNAME = ob.optString("ASSESSORGNAME");
        model.MANAGEADDRESS = ob.optString("MANAGEADDRESS");
        model.RESPONDENTZIPCODE = ob.optString("RESPONDENTZIPCODE");
        model.RESPONDENTPHONE = ob.optString("RESPONDENTPHONE");
        model.RESPONDENTEMAIL = ob.optString("RESPONDENTEMAIL");
        model.RESPONDENTFAX = ob.optString("RESPONDENTFAX");
        // Only this factory fills the respondent's mobile number; parse leaves it null.
        model.RESPONDENTMOBPHONE = ob.optString("RESPONDENTMOBPHONE");
        model.DEALADVICE = ob.optString("DEALADVICE");
        return model;
    }
    /**
     * Same steps as parses, but reads the "jubaoinfo" array. For
     * {"jubaoinfo":[{"THEME":"x","ACCEPTWAY":"y"}]}, THEME is "x", ACCEPTWAY is "y", and the other
     * 23 assigned fields are "". RESPONDENTMOBPHONE is not assigned here and remains null.
     */
    public static TousuSearchModel parse(JSONObject jsonObject){
        JSONArray jsonArray =  jsonObject.optJSONArray("jubaoinfo");
        // Like parses, this keeps just the first record and falls back to an empty object when the
        // array is missing or empty, so keyed reads never fail for lack of data.
        JSONObject ob = jsonArray == null || jsonArray.length() == 0 ? new JSONObject() : (JSONObject) jsonArray.opt(0);
        TousuSearchModel model = new TousuSearchModel();
        model.COMPLAINPERSONNAME = ob.optString("COMPLAINPERSONNAME");
        model.COMPLAINTYPENAME = ob.optString("COMPLAINTYPENAME");
        model.COMPLAINPERSONCID = ob.optString("COMPLAINPERSONCID");
        model.COMPLAINTAXORGNAME = ob.optString("COMPLAINTAXORGNAME");
        model.COMPLAINCOMPANY = ob.optString("COMPLAINCOMPANY");
        model.COMPLAINADDRESS = ob.optString("COMPLAINADDRESS");
        model.COMPLAINZIPCODE = ob.optString("COMPLAINZIPCODE");
        model.COMPLAINTELPHONE = ob.optString("COMPLAINTELPHONE");
        model.COMPLAINEMAIL = ob.optString("COMPLAINEMAIL");
        model.COMPLAINFAX = ob.optString("COMPLAINFAX");
        model.COMPLAINMOBPHONE = ob.optString("COMPLAINMOBPHONE");
        model.THEME = ob.optString("THEME");
        model.DETAILCONTENT = ob.optString("DETAILCONTENT");
        model.VIOLATETYPE = ob.optString("VIOLATETYPE");
        model.RESPONDENTNAME = ob.optString("RESPONDENTNAME");
        model.RESPONDENTTAXORGNAME = ob.optString("RESPONDENTTAXORGNAME");
        model.ASSESSORGNAME = ob.optString("ASSESSORGNAME");
        model.MANAGEADDRESS = ob.optString("MANAGEADDRESS");
        model.RESPONDENTZIPCODE = ob.optString("RESPONDENTZIPCODE");
        model.RESPONDENTPHONE = ob.optString("RESPONDENTPHONE");
        model.RESPONDENTEMAIL = ob.optString("RESPONDENTEMAIL");
        model.RESPONDENTFAX = ob.optString("RESPONDENTFAX");
        model.DEALADVICE = ob.optString("DEALADVICE");
        // ACCEPTDATE and ACCEPTWAY are read only in this factory, giving the accept date and
        // channel their values for reports parsed from "jubaoinfo".
        model.ACCEPTDATE = ob.optString("ACCEPTDATE");
        model.ACCEPTWAY = ob.optString("ACCEPTWAY");

        return model;
    }
}
