/*
 * Holds one record's content, status, title, type name, reply email and reply content, all as
 * Strings filled in by parse from a server reply. The class implements Serializable, so instances
 * can be written with Java serialization. TaxPayerScreenBS is the shown caller of parse.
 */
package com.example.rent.model.taxpayer;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户投诉信息
 */
public class TaxPayerScreen implements Serializable {
    private String ADVICECONTENT;
    private String ADVICESTATUS;
    private String ADVICETITLE;
    private String ADVICETYPENAME;
    private String REPLAYEMAIL;
    private String REPLAYCONTENT;

    public String getREPLAYCONTENT() {
        return REPLAYCONTENT;
    }

    public void setREPLAYCONTENT(String REPLAYCONTENT) {
        this.REPLAYCONTENT = REPLAYCONTENT;
    }

    public String getADVICECONTENT() {
        return ADVICECONTENT;
    }

    public void setADVICECONTENT(String ADVICECONTENT) {
        this.ADVICECONTENT = ADVICECONTENT;
    }

    public String getADVICETYPENAME() {
        return ADVICETYPENAME;
    }

    public void setADVICETYPENAME(String ADVICETYPENAME) {
        this.ADVICETYPENAME = ADVICETYPENAME;
    }

    public String getADVICESTATUS() {
        return ADVICESTATUS;
    }

    public void setADVICESTATUS(String ADVICESTATUS) {
        this.ADVICESTATUS = ADVICESTATUS;
    }

    public String getADVICETITLE() {
        return ADVICETITLE;
    }

    public void setADVICETITLE(String ADVICETITLE) {
        this.ADVICETITLE = ADVICETITLE;
    }

    public String getREPLAYEMAIL() {
        return REPLAYEMAIL;
    }

    public void setREPLAYEMAIL(String REPLAYEMAIL) {
        this.REPLAYEMAIL = REPLAYEMAIL;
    }

    /**
     * Uses the same array key as Reportsort.parse, "adviceTyptList", but reads only the first
     * element into one full record and ignores any later elements.
     */
    public static Object parse(JSONObject json){
        // optJSONArray yields null when the key is absent, so the reply must carry this array.
        JSONArray advicelist=json.optJSONArray("adviceTyptList");
            TaxPayerScreen taxPayerScreen=new TaxPayerScreen();
        // opt(0) gives null for an empty array, so the array must hold at least one element, and
        // that element must be a JSON object for the cast.
        JSONObject jsonObject = (JSONObject) advicelist.opt(0);
        // Each field uses optString, so a key missing from the element becomes "" rather than
        // null.
        taxPayerScreen.setADVICECONTENT(jsonObject.optString("ADVICECONTENT"));
        taxPayerScreen.setADVICESTATUS(jsonObject.optString("ADVICESTATUS"));
        taxPayerScreen.setADVICETITLE(jsonObject.optString("ADVICETITLE"));
        taxPayerScreen.setADVICETYPENAME(jsonObject.optString("ADVICETYPENAME"));
        taxPayerScreen.setREPLAYEMAIL(jsonObject.optString("REPLAYEMAIL"));
        taxPayerScreen.setREPLAYCONTENT(jsonObject.optString("REPLAYCONTENT"));
        return taxPayerScreen;

    }
}
