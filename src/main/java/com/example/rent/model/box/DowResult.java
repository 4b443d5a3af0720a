/*
 * Reads the materialManageResult array of a JSON reply into records holding a material title, a
 * click count and a material id, all kept as strings. parse walks the array once and fills each
 * record through its setters; the click count stays text and is never turned into a number.
 */
package com.example.rent.model.box;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DowResult {
    private String MARERIALTITLE;
    private String CLICKNUMS;
    private String MARERIALUUID;

    public String getMARERIALTITLE() {
        return MARERIALTITLE;
    }

    public void setMARERIALTITLE(String MARERIALTITLE) {
        this.MARERIALTITLE = MARERIALTITLE;
    }

    public String getCLICKNUMS() {
        return CLICKNUMS;
    }

    public void setCLICKNUMS(String CLICKNUMS) {
        this.CLICKNUMS = CLICKNUMS;
    }

    public String getMARERIALUUID() {
        return MARERIALUUID;
    }

    public void setMARERIALUUID(String MARERIALUUID) {
        this.MARERIALUUID = MARERIALUUID;
    }

    /**
     * Maps each element of "materialManageResult" to a DowResult, keeping array order. A missing
     * array gives an empty list.
     */
    public static List<DowResult> parse(JSONObject jsonObject){
        JSONArray jsonArray = new JSONArray();
        jsonArray = jsonObject.optJSONArray("materialManageResult");
        List<DowResult> dowList = new ArrayList<>();
        // a reply without the array has no materials
        if (jsonArray == null)
            return dowList;
        for(int i=0;i<jsonArray.length();i++){
            DowResult dow = new DowResult();
            // An element that is not a JSON object makes this cast throw ClassCastException,
            // ending the whole parse.
            JSONObject obj =(JSONObject) jsonArray.opt(i);
            // optString returns an empty string for a missing key, so a click count absent from
            // the reply is stored as "" rather than 0.
            dow.setCLICKNUMS(obj.optString("CLICKNUMS"));
            dow.setMARERIALTITLE(obj.optString("MARERIALTITLE"));
            dow.setMARERIALUUID(obj.optString("MARERIALUUID"));
            dowList.add(dow) ;
        }
        return dowList;
    }
}
