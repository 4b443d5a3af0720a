/*
 * Turns the "list" array of a JSON reply into records that each hold a registration code, a payer
 * name and an operating address as plain strings. parse creates one record per array element and
 * fills it through the setters, which store values exactly as given.
 */
package com.example.rent.model.box;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//纳税信用
public class CreditResult {
    private String TAXREGCODE;
    private String TAXPAYERNAME;
    private String OPERADDRESS;

    public String getTAXREGCODE() {
        return TAXREGCODE;
    }

    public void setTAXREGCODE(String TAXREGCODE) {
        this.TAXREGCODE = TAXREGCODE;
    }

    public String getTAXPAYERNAME() {
        return TAXPAYERNAME;
    }

    public void setTAXPAYERNAME(String TAXPAYERNAME) {
        this.TAXPAYERNAME = TAXPAYERNAME;
    }

    public String getOPERADDRESS() {
        return OPERADDRESS;
    }

    public void setOPERADDRESS(String OPERADDRESS) {
        this.OPERADDRESS = OPERADDRESS;
    }

    /**
     * Builds one entry per element of "list", in array order. If "list" is absent, optJSONArray
     * returns null and the list is empty.
     */
    public static List<CreditResult> parse(JSONObject jsonObject){
        List<CreditResult>  creditResultList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
       jsonArray=jsonObject.optJSONArray("list");
       // The null test sits in the loop condition, so a missing array ends the loop before
       // length() is called and an empty list comes back.
       for(int i=0;jsonArray!=null&&i<jsonArray.length();i++){
           CreditResult result = new CreditResult();
           // Each element must be a JSON object; anything else makes this cast throw
           // ClassCastException and the whole parse fails.
           JSONObject obj =(JSONObject) jsonArray.opt(i);
           // optString gives an empty string for a missing key or a JSON null, so parsed fields
           // are never null.
           result.setOPERADDRESS(obj.optString("OPERADDRESS"));
           result.setTAXPAYERNAME(obj.optString("TAXPAYERNAME"));
           result.setTAXREGCODE(obj.optString("TAXREGCODE"));
           creditResultList.add(result);
           }
       return creditResultList;
    }
}
