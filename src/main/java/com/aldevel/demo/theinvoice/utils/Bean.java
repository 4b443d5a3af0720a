/*
 * Carries one invoice query result between activities as a Parcelable; the same class also serves
 * as a single label/value row, and beans nests a list of such rows. The private Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR links the two so
 * Intents and typed lists can rebuild instances.
 */
package com.aldevel.demo.theinvoice.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Bean implements android.os.Parcelable {

    public String subType;
    public String returnCode;
    public String INVSUM;
    public String INVNAME;
    public String INVOICECLASSCODE;
    public String SALEDEPT;
    public String SALEID;
    public String SALENAME;
    public String windSum;
    public String INVOICENUM;
    public String isWind;
    public String SALETIME;

    /**
     * Key and text for one display row when a Bean is used as a list item.
     */
    public String lable;
    public String value;

    public String netInvType;

    /**
     * Numeric code kept as text; ResultInvoice parses it and shows the picture row only for values
     * up to 3.
     */
    public String queryType;

    public String invoicePic;
    
    public String invoiceNum;

    /**
     * Starts empty for new instances, but unparcelling replaces it with the list read from the
     * Parcel.
     */
    public ArrayList<Bean> beans = new ArrayList<>();

    public String invoiceSortName;

    public String invoiceSortCode;

    public String invoiceClassCode;

    public String errorMsg;

    public boolean hasHead;

    public ArrayList<String> picList;

    public Bean() {

    }

    /**
     * Read order must match writeToParcel field for field; adding or moving a field on only one
     * side shifts every later value.
     */
    private Bean(Parcel in) {
        queryType = in.readString();
        invoiceClassCode = in.readString();
        invoiceSortCode = in.readString();
        invoiceSortName = in.readString();
        netInvType = in.readString();
        errorMsg = in.readString();
        subType = in.readString();
        returnCode = in.readString();
        INVSUM = in.readString();
        INVNAME = in.readString();
        INVOICECLASSCODE = in.readString();
        SALEDEPT = in.readString();
        SALEID = in.readString();
        SALENAME = in.readString();
        windSum = in.readString();
        INVOICENUM = in.readString();
        isWind = in.readString();
        SALETIME = in.readString();
        lable = in.readString();
        value = in.readString();
        invoicePic = in.readString();
        invoiceNum = in.readString();
        // picList travels as a Serializable and is cast back; beans is rebuilt recursively through
        // CREATOR.
        picList = (ArrayList<String>) in.readSerializable();
        beans = in.createTypedArrayList(CREATOR);
        // hasHead is one byte: true is written as 1, and any non-zero byte reads back as true.
        hasHead = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(queryType);
        dest.writeString(invoiceClassCode);
        dest.writeString(invoiceSortCode);
        dest.writeString(invoiceSortName);
        dest.writeString(netInvType);
        dest.writeString(errorMsg);
        dest.writeString(subType);
        dest.writeString(returnCode);
        dest.writeString(INVSUM);
        dest.writeString(INVNAME);
        dest.writeString(INVOICECLASSCODE);
        dest.writeString(SALEDEPT);
        dest.writeString(SALEID);
        dest.writeString(SALENAME);
        dest.writeString(windSum);
        dest.writeString(INVOICENUM);
        dest.writeString(isWind);
        dest.writeString(SALETIME);
        dest.writeString(lable);
        dest.writeString(value);
        dest.writeString(invoicePic);
        dest.writeString(invoiceNum);
        dest.writeSerializable(picList);
        dest.writeTypedList(beans);
        dest.writeByte((byte) (hasHead ? 1 : 0));
    }

    public static final Creator<Bean> CREATOR = new Creator<Bean>() {
        @Override
        public Bean createFromParcel(Parcel source) {
            return new Bean(source);
        }

        @Override
        public Bean[] newArray(int size) {
            return new Bean[size];
        }
    };
}
