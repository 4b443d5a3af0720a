/*
 * Holds a code/name pair and turns several differently keyed JSON arrays from server replies into
 * lists of such pairs. Each static parser reads one named array from the given object and walks it
 * in index order. For every element it copies two string fields into a new instance and returns
 * the list. The parsers differ only in the array key and the two element keys, and they share no
 * state.
 */
package com.example.rent.model.taxpayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取投诉类别
 */
public class Reportsort {
    /**
     * Code of the entry, taken from a different element key depending on the parser: ADVICECODE,
     * ORGDEPTCODE, orgdeptcode, THEMECODE or DIQUCODE.
     */
    private String ADVICECODE;
    /**
     * Display name paired with the code, read from the name key that matches that parser's code
     * key.
     */
    private String ADVICETYPENAME;

    public String getADVICECODE() {
        return ADVICECODE;
    }

    public void setADVICECODE(String ADVICECODE) {
        this.ADVICECODE = ADVICECODE;
    }

    public String getADVICETYPENAME() {
        return ADVICETYPENAME;
    }

    public void setADVICETYPENAME(String ADVICETYPENAME) {
        this.ADVICETYPENAME = ADVICETYPENAME;
    }

    /**
     * Reads array "adviceTyptList"; optString gives "" for an absent key, so an element without
     * ADVICECODE still yields an entry with code "". The declared type is Object, but the value is
     * a List<Reportsort>.
     */
    public static Object parse(JSONObject json){
        JSONArray advicelist=json.optJSONArray("adviceTyptList");
        List<Reportsort> reportsorts =new ArrayList<Reportsort>();
        // optJSONArray yields null when the key is absent or not an array, so the reply must carry
        // the array. Each element must be a JSON object for the cast on the next line.
        for (int i=0;i<advicelist.length();i++){
            JSONObject item=(JSONObject)advicelist.opt(i);
            Reportsort reportsort=new Reportsort();
            reportsort.setADVICECODE(item.optString("ADVICECODE"));
            reportsort.setADVICETYPENAME(item.optString("ADVICETYPENAME"));
            reportsorts.add(reportsort);
        }
        return reportsorts;

    }
    /**
     * Prefers "complainAreaResult" and falls back to "mailBoxOrg" only when the first yields null;
     * elements of either array use the upper-case ORGDEPT keys.
     */
    public static Object parses(JSONObject json){
        JSONArray array=json.optJSONArray("complainAreaResult");
        if (array == null) {
            array=json.optJSONArray("mailBoxOrg");
        }
        List<Reportsort> reportsorts =new ArrayList<Reportsort>();
        for (int i=0;i<array.length();i++){
            JSONObject item=(JSONObject)array.opt(i);
            Reportsort reportsort=new Reportsort();
            reportsort.setADVICECODE(item.optString("ORGDEPTCODE"));
            reportsort.setADVICETYPENAME(item.optString("ORGDEPTSORTNAME"));
            reportsorts.add(reportsort);
        }
        return reportsorts;

    }
    /**
     * Same loop for "tousuCompany", but its element keys are lower-case, so the upper-case
     * ORGDEPTCODE would read as "" here.
     */
    public static Object parsesOrg(JSONObject json){
        JSONArray array=json.optJSONArray("tousuCompany");
        List<Reportsort> reportsorts =new ArrayList<Reportsort>();
        for (int i=0;i<array.length();i++){
            JSONObject item=(JSONObject)array.opt(i);
            Reportsort reportsort=new Reportsort();
            reportsort.setADVICECODE(item.optString("orgdeptcode"));
            reportsort.setADVICETYPENAME(item.optString("orgdeptsortname"));
            reportsorts.add(reportsort);
        }
        return reportsorts;

    }
    /**
     * The only parser declared to return List<Reportsort>; it reads THEMECODE and THEMENAME pairs
     * from "complainThemeResult".
     */
    public static List<Reportsort> parsess(JSONObject json){
        JSONArray array=json.optJSONArray("complainThemeResult");
        List<Reportsort> reportsorts =new ArrayList<Reportsort>();
        for (int i=0;i<array.length();i++){
            JSONObject item=(JSONObject)array.opt(i);
            Reportsort reportsort=new Reportsort();
            reportsort.setADVICECODE(item.optString("THEMECODE"));
            reportsort.setADVICETYPENAME(item.optString("THEMENAME"));
            reportsorts.add(reportsort);
        }
        return reportsorts;

    }
    /**
     * Reads DIQUCODE and DIQUNAME pairs from "complainBeiJuBaoAreaResult".
     */
    public static Object parsesRes(JSONObject json){
        JSONArray array=json.optJSONArray("complainBeiJuBaoAreaResult");
        List<Reportsort> reportsorts =new ArrayList<Reportsort>();
        for (int i=0;i<array.length();i++){
            JSONObject item=(JSONObject)array.opt(i);
            Reportsort reportsort=new Reportsort();
            reportsort.setADVICECODE(item.optString("DIQUCODE"));
            reportsort.setADVICETYPENAME(item.optString("DIQUNAME"));
            reportsorts.add(reportsort);
        }
        return reportsorts;

    }

}
