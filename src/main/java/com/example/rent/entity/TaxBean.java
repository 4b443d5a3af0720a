/*
 * Plain mutable holder for five string fields of one tax-guide tree record. Each field has a
 * getter and setter that do no checks, and each field starts as null.
 */
package com.example.rent.entity;

public class TaxBean {
	private String TAXGUIDETREEUUID;

	private String TAXGUIDETREENAME;
	private String TOPTAXGUIDETREEUUID;
    private String TAXGUIDEUUID;
    private String GOWURL;
	
	
	
	public String getTAXGUIDETREEUUID() {
		return TAXGUIDETREEUUID;
	}
	/**
	 * The parameter differs from the field only by its lowercase first letter, so the unqualified
	 * name on the left side is the field.
	 */
	public void setTAXGUIDETREEUUID(String tAXGUIDETREEUUID) {
		TAXGUIDETREEUUID = tAXGUIDETREEUUID;
	}
	public String getTAXGUIDETREENAME() {
		return TAXGUIDETREENAME;
	}
	public void setTAXGUIDETREENAME(String tAXGUIDETREENAME) {
		TAXGUIDETREENAME = tAXGUIDETREENAME;
	}
	
	public String getTOPTAXGUIDETREEUUID() {
		return TOPTAXGUIDETREEUUID;
	}
	public void setTOPTAXGUIDETREEUUID(String tOPTAXGUIDETREEUUID) {
		TOPTAXGUIDETREEUUID = tOPTAXGUIDETREEUUID;
	}
	public String getTAXGUIDEUUID() {
		return TAXGUIDEUUID;
	}
	public void setTAXGUIDEUUID(String tAXGUIDEUUID) {
		TAXGUIDEUUID = tAXGUIDEUUID;
	}
	public String getGOWURL() {
		return GOWURL;
	}
	public void setGOWURL(String gOWURL) {
		GOWURL = gOWURL;
	}
	
}
