/*
 * Holds an attachment's name and URL as two plain strings with getters and setters.
 */
package com.example.rent.model.taxpayer;

public class Attachment {
	private  String  ATTNAME ; 
	private  String  ATTURL ; 
	public String getATTNAME() {
		return ATTNAME;
	}
	public void setATTNAME(String aTTNAME) {
		ATTNAME = aTTNAME;
	}
	public String getATTURL() {
		return ATTURL;
	}
	public void setATTURL(String aTTURL) {
		ATTURL = aTTURL;
	}

}
