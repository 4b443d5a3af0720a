/*
 * Carries one LAWSID string, the same key that PolicyResult stores for each result row.
 */
package com.example.rent.model.tax.service;

/**
 * 政策检索的详情实体类
 * 
 * 
 */
public class TaxContent  {
	private String LAWSID;
	
	public String getLAWSID() {
		return LAWSID;
	}

	public void setLAWSID(String lAWSID) {
		LAWSID = lAWSID;
	}

}
