/*
 * Serializable holder for one organisation entry, filled field by field by Mapsort.parse from each
 * element of the orgInfoList array. It has no parsing of its own and keeps every value,
 * coordinates and phone included, as a string. When filled by that parse, a key missing from the
 * reply arrives as an empty string, since optString is used for each field.
 */
package com.example.rent.model.box;

import java.io.Serializable;

public class OrgInfoList implements Serializable {
    private String ADDRESS;
    private String AREAID;
    private String DATAAREAID;
    private String FLAG;
    /**
     * LAT and WARP hold text, not numbers, so a caller that needs coordinates must parse them
     * itself and allow for empty values.
     */
    private String LAT;
    private String ORGUUID;
    private String PHONE;
    private String TAXDEPTNAME;
    private String TRAFFICROUT;
    private String WARP;
    private String WORKTIME;

    /**
     * The accessors store and return values unchanged with no checks, so a setter called with null
     * outside Mapsort.parse leaves that field null.
     */
    public String getDATAAREAID() {
        return DATAAREAID;
    }

    public void setDATAAREAID(String DATAAREAID) {
        this.DATAAREAID = DATAAREAID;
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

    public String getTAXDEPTNAME() {
        return TAXDEPTNAME;
    }

    public void setTAXDEPTNAME(String TAXDEPTNAME) {
        this.TAXDEPTNAME = TAXDEPTNAME;
    }

    public String getORGUUID() {
        return ORGUUID;
    }

    public void setORGUUID(String ORGUUID) {
        this.ORGUUID = ORGUUID;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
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
}
