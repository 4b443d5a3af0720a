/*
 * Holds one row of a FAQ evaluation result as three strings. TaxFaqEvaluateResult.parse fills each
 * row from the same-named keys of one resultInfo element, and a missing key gives an empty string
 * rather than null.
 */
package com.example.rent.model.tax.service;

public class TaxFaqObj {
	private  String  TAXPAYERNAME ; 
	private  String  KNOWLEDGESCORCE ; 
	private  String  OPTIME ; 
	public String getTAXPAYERNAME() {
		return TAXPAYERNAME;
	}
	public void setTAXPAYERNAME(String tAXPAYERNAME) {
		TAXPAYERNAME = tAXPAYERNAME;
	}
	public String getKNOWLEDGESCORCE() {
		return KNOWLEDGESCORCE;
	}
	public void setKNOWLEDGESCORCE(String kNOWLEDGESCORCE) {
		KNOWLEDGESCORCE = kNOWLEDGESCORCE;
	}
	public String getOPTIME() {
		return OPTIME;
	}
	public void setOPTIME(String oPTIME) {
		OPTIME = oPTIME;
	}
	

}
