/*
 * Serializable holder for one area entry: its flag, level, own id, parent id and name, all as
 * plain strings. Nothing here parses JSON or derives child or parent flags.
 */
package com.example.rent.model.box;

import java.io.Serializable;

public class TreeList implements Serializable {
   private String FLAG;
   /**
    * The level stays a string here, so an empty or non-numeric value is stored without any error.
    */
   private String LEVELS;
   private String AREAID;
   private String AREAFATHERID;
   private String AREANAME;

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getAREAFATHERID() {
        return AREAFATHERID;
    }

    public void setAREAFATHERID(String AREAFATHERID) {
        this.AREAFATHERID = AREAFATHERID;
    }

    public String getLEVELS() {
        return LEVELS;
    }

    public void setLEVELS(String LEVELS) {
        this.LEVELS = LEVELS;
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
