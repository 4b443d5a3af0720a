/*
 * Holds one tax registration code string behind a plain getter and setter.
 */
package com.example.rent.model;

public class CreditInfo {
	private String taxRegCode;

	public String getTaxRegCode() {
		return taxRegCode;
	}

	public void setTaxRegCode(String taxRegCode) {
		this.taxRegCode = taxRegCode;
	}
}
