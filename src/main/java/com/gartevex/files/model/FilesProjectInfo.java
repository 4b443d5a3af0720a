/*
 * Holds one item of a record (a type, a label, a value and a tax file id) as plain strings. Each
 * field starts as "", so a field that is never set reads as an empty string rather than null.
 */
package com.gartevex.files.model;

/**
 * 档案中的一个项目：标签和值
 */
public class FilesProjectInfo {

	private String type = "";
	private String lable = "";
	private String value = "";
	private String taxFileId = "";

	public FilesProjectInfo() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTaxFileId() {
		return taxFileId;
	}

	public void setTaxFileId(String taxFileId) {
		this.taxFileId = taxFileId;
	}
}
