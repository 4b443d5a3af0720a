/*
 * Turns the formTypeResult array of a JSON reply into a list of form type code and name pairs.
 * parse keeps the array order and fills each pair through its setters.
 */
package com.example.rent.model.box;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxDow {
    private String FORMTYPECODE;
    private String FORMTYPENAME;

    public String getFORMTYPECODE() {
        return FORMTYPECODE;
    }

    public void setFORMTYPECODE(String FORMTYPECODE) {
        this.FORMTYPECODE = FORMTYPECODE;
    }

    public String getFORMTYPENAME() {
        return FORMTYPENAME;
    }

    public void setFORMTYPENAME(String FORMTYPENAME) {
        this.FORMTYPENAME = FORMTYPENAME;
    }

    public static List<TaxDow> parse(JSONObject jsonObject){
        JSONArray jsonArray = new JSONArray();
        jsonArray = jsonObject.optJSONArray("formTypeResult");
        List<TaxDow> taxList = new ArrayList<>();
        // formTypeResult must be present: a missing key makes optJSONArray return null and
        // length() then throws NullPointerException.
        for(int i=0;i<jsonArray.length();i++){
            // A non-object element fails this cast with ClassCastException.
            JSONObject obj  = (JSONObject) jsonArray.opt(i);
            TaxDow tax = new TaxDow();
            tax.setFORMTYPECODE(obj.optString("FORMTYPECODE"));
            tax.setFORMTYPENAME(obj.optString("FORMTYPENAME"));
            taxList.add(tax);
        }
        return taxList;
    }
}
