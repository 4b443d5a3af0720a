/*
 * Holds the months value sent in the SN070004 request, kept as text.
 */
package com.example.rent.model.box;

/**
 * SN070004 请求：税务日历的月份
 */
public class Time {
    private String months;

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }
}
