/*
 * Request that carries only a complaint type string, sent by ComplaintsReportBS.
 */
package com.example.rent.model.taxpayer;

public class ComplaintsReport {
	
	private String complainType;
	public String getComplainType() {
		return complainType;
	}
	public void setComplainType(String complainType) {
		this.complainType = complainType;
	}

}
