/*
 * Holds eight string fields for one letter: title, content, file name, download URL,
 * REPLAYCONTENT, REPLAYORG, deal time and deal status. Nothing here fills it from JSON, so each
 * getter returns null until its setter has been called.
 */
package com.example.rent.model;

public class MailResultBean {
	private String LETTERTITLE;
	private String LETTERCONTENT;
	private String FILENAME;
	private String DOWNURL;
	private String REPLAYCONTENT;
	/**
	 * DEALTIME is kept as raw text; no date parsing or format is applied here.
	 */
	private String DEALTIME;
	private String DEALSTATUS;
	private String REPLAYORG;
	public String getDEALSTATUS() {
		return DEALSTATUS;
	}
	public void setDEALSTATUS(String dEALSTATUS) {
		DEALSTATUS = dEALSTATUS;
	}
	public String getDEALTIME() {
		return DEALTIME;
	}
	public void setDEALTIME(String dEALTIME) {
		DEALTIME = dEALTIME;
	}
	public String getDOWNURL() {
		return DOWNURL;
	}
	public void setDOWNURL(String dOWNURL) {
		DOWNURL = dOWNURL;
	}
	public String getFILENAME() {
		return FILENAME;
	}
	public void setFILENAME(String fILENAME) {
		FILENAME = fILENAME;
	}
	public String getLETTERCONTENT() {
		return LETTERCONTENT;
	}
	public void setLETTERCONTENT(String lETTERCONTENT) {
		LETTERCONTENT = lETTERCONTENT;
	}
	public String getLETTERTITLE() {
		return LETTERTITLE;
	}
	public void setLETTERTITLE(String lETTERTITLE) {
		LETTERTITLE = lETTERTITLE;
	}
	public String getREPLAYCONTENT() {
		return REPLAYCONTENT;
	}
	public void setREPLAYCONTENT(String rEPLAYCONTENT) {
		REPLAYCONTENT = rEPLAYCONTENT;
	}
	public String getREPLAYORG() {
		return REPLAYORG;
	}
	public void setREPLAYORG(String rEPLAYORG) {
		REPLAYORG = rEPLAYORG;
	}
	
}
