/*
 * Holds a single taxGuideTreeUUID string with a getter and setter.
 */
package com.example.rent.model.tax.service;

public class Guide {
	private String taxGuideTreeUUID;

	public String getTaxGuideTreeUUID() {
		return taxGuideTreeUUID;
	}

	public void setTaxGuideTreeUUID(String taxGuideTreeUUID) {
		this.taxGuideTreeUUID = taxGuideTreeUUID;
	}

	
}
