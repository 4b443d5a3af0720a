/*
 * Name and URL strings of one attachment; TaxContentResult.parse builds one for each element of
 * its "ATTACHMENT" array.
 */
package com.example.rent.model.tax.service;

/**
 * 附件的实体类
 * 
 *
 */
public class Att {
	private String ATTNAME;
	private String ATTURL;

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
