/*
 * Flattens the "arrayList" array of a JSON reply into rows that each carry area fields (id, parent
 * id, name, level, flag) alongside organisation fields (address, phone, coordinates, work time,
 * route, image URL). parse is the only method here that reads JSON; it builds one row per element
 * through the setters and keeps every value as the raw string from the reply. No tree is built, so
 * parent links remain AREAFATHERID text for callers to match against AREAID.
 */
package com.example.rent.model.box;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreearrayList implements Serializable {

    private String JURISD;
    private String PHONE;
    /**
     * LAT and WARP are kept as strings, so callers that need numbers must parse them and handle
     * empty values.
     */
    private String LAT;
    private String WARP;
    private String WORKTIME;
    private String AREAFATHERID;
    private String ORGUUID;
    private String AREANAME;
    private String TAXDEPTNAME;
    private String ADDRESS;
    /**
     * The level is kept as text; unlike Mapsort.parse, nothing here calls Integer.parseInt, so an
     * empty or non-numeric value is stored without error.
     */
    private String LEVELS;
    private String TRAFFICROUT;
    private String FLAG;
    private String AREAID;
    private String IMGURL;

    /**
     * The accessors neither copy nor check values, so a row can hold null if a setter is called
     * with null outside parse.
     */
    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getJURISD() {
        return JURISD;
    }

    public void setJURISD(String JURISD) {
        this.JURISD = JURISD;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getLAT() {
        return LAT;
    }

    public void setLAT(String LAT) {
        this.LAT = LAT;
    }

    public String getWARP() {
        return WARP;
    }

    public void setWARP(String WARP) {
        this.WARP = WARP;
    }

    public String getWORKTIME() {
        return WORKTIME;
    }

    public void setWORKTIME(String WORKTIME) {
        this.WORKTIME = WORKTIME;
    }

    public String getAREAFATHERID() {
        return AREAFATHERID;
    }

    public void setAREAFATHERID(String AREAFATHERID) {
        this.AREAFATHERID = AREAFATHERID;
    }

    public String getORGUUID() {
        return ORGUUID;
    }

    public void setORGUUID(String ORGUUID) {
        this.ORGUUID = ORGUUID;
    }

    public String getTAXDEPTNAME() {
        return TAXDEPTNAME;
    }

    public void setTAXDEPTNAME(String TAXDEPTNAME) {
        this.TAXDEPTNAME = TAXDEPTNAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getLEVELS() {
        return LEVELS;
    }

    public void setLEVELS(String LEVELS) {
        this.LEVELS = LEVELS;
    }

    public String getTRAFFICROUT() {
        return TRAFFICROUT;
    }

    public void setTRAFFICROUT(String TRAFFICROUT) {
        this.TRAFFICROUT = TRAFFICROUT;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getAREAID() {
        return AREAID;
    }

    public void setAREAID(String AREAID) {
        this.AREAID = AREAID;
    }

    /**
     * One entry per element of "arrayList", in server order. A missing array gives an empty list,
     * and a non-object element fails the cast.
     */
    public static List<TreearrayList> parse(JSONObject jsonObject){
        List<TreearrayList > list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        jsonArray=jsonObject.optJSONArray("arrayList");
        // Returning early keeps length() from being called on the null that optJSONArray gives for
        // a missing key.
        if (jsonArray == null)
            return list;
        for(int i=0;i<jsonArray.length();i++){
            TreearrayList  tree = new TreearrayList();
            JSONObject  ob = (JSONObject) jsonArray.opt(i);
            // Each optString call yields an empty string for a missing key or a JSON null, so a
            // partly filled element still makes a row; for example, an element holding only AREAID
            // "12" gives a row whose other fourteen fields are all empty.
            tree.setADDRESS(ob.optString("ADDRESS"));
            tree.setAREAFATHERID(ob.optString("AREAFATHERID"));
            tree.setAREAID(ob.optString("AREAID"));
            tree.setAREANAME(ob.optString("AREANAME"));
            tree.setFLAG(ob.optString("FLAG"));
            tree.setJURISD(ob.optString("JURISD"));
            tree.setLAT(ob.optString("LAT"));
            tree.setLEVELS(ob.optString("LEVELS"));
            tree.setORGUUID(ob.optString("ORGUUID"));
            tree.setPHONE(ob.optString("PHONE"));
            tree.setTAXDEPTNAME(ob.optString("TAXDEPTNAME"));
            tree.setTRAFFICROUT(ob.optString("TRAFFICROUT"));
            tree.setWARP(ob.optString("WARP"));
            tree.setWORKTIME(ob.optString("WORKTIME"));
            tree.setIMGURL(ob.optString("IMGURL"));
            list.add(tree);
        }
        return list;

    }
}
