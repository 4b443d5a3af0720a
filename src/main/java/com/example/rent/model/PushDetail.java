/*
 * Holds a detail name and a detail code as strings, with plain accessors and no validation.
 */
package com.example.rent.model;

public class PushDetail {
	private String DETAILNAME;
	private String DETAILCODE;

	public String getDETAILNAME() {
		return DETAILNAME;
	}

	public void setDETAILNAME(String dETAILNAME) {
		DETAILNAME = dETAILNAME;
	}

	public String getDETAILCODE() {
		return DETAILCODE;
	}

	public void setDETAILCODE(String dETAILCODE) {
		DETAILCODE = dETAILCODE;
	}

}
