/*
 * Carries an image source string and a months string taken from a single JSON reply object.
 */
package com.example.rent.model.box;

import org.json.JSONObject;

public class CalendarResult {
    private String imgSrc;
    private String months;


    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    /**
     * Reads keys imgSrc and months with optString, so an absent key gives an empty string instead
     * of null.
     */
    public static CalendarResult parse(JSONObject jsonObject){
        CalendarResult result= new CalendarResult();
        result.setImgSrc(jsonObject.optString("imgSrc"));
        result.setMonths(jsonObject.optString("months"));
        return result;
    }
}
