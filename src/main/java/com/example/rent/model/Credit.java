/*
 * Mutable, serializable holder of six string fields: credential type, an input number, taxpayer
 * name and type code, and two paging values. The setters store whatever they are given, including
 * null.
 */
package com.example.rent.model;

import java.io.Serializable;

public class Credit implements Serializable {

	private String credentialsType;
	private String inputNumber;
	private String taxpayerName;
	private String taxpayerTypeCode;
	/**
	 * The page number and rows per page are kept as text, so callers must parse them, and no range
	 * is enforced here.
	 */
	private String currentPage;
	private String pageRowNumber;
	public String getCredentialsType() {
		return credentialsType;
	}
	public void setCredentialsType(String credentialsType) {
		this.credentialsType = credentialsType;
	}
	public String getInputNumber() {
		return inputNumber;
	}
	public void setInputNumber(String inputNumber) {
		this.inputNumber = inputNumber;
	}
	public String getTaxpayerName() {
		return taxpayerName;
	}
	public void setTaxpayerName(String taxpayerName) {
		this.taxpayerName = taxpayerName;
	}
	public String getTaxpayerTypeCode() {
		return taxpayerTypeCode;
	}
	public void setTaxpayerTypeCode(String taxpayerTypeCode) {
		this.taxpayerTypeCode = taxpayerTypeCode;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getPageRowNumber() {
		return pageRowNumber;
	}
	public void setPageRowNumber(String pageRowNumber) {
		this.pageRowNumber = pageRowNumber;
	}
	
	
	
}
