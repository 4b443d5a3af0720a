/*
 * Request parameters for filtered, paged queries. Paging fields come from PagingReqBean, and this
 * class adds filter values such as dates, ids and types. Start and end dates each live in two
 * fields with different case. The setters write both fields, and the getters prefer the lower-case
 * one.
 */
package com.gartevex.files.model;

public class ConditionReqBean extends PagingReqBean {

	private String filishFlag;
	private String detailId;
	private String page;
	private String invoicetype;
	private String status;
	private String invno;
	private String billno;
	private String startDate;
	private String endDate;
	private String startdate;
	private String enddate;
	private String taxFileId;
	private String reportType;
	private String levyType;
	private String yearno;
	
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getFilishFlag() {
		return filishFlag;
	}
	public void setFilishFlag(String filishFlag) {
		this.filishFlag = filishFlag;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getInvoicetype() {
		return invoicetype;
	}
	public void setInvoicetype(String invoicetype) {
		this.invoicetype = invoicetype;
	}
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	public String getLevyType() {
		return levyType;
	}
	public void setLevyType(String levyType) {
		this.levyType = levyType;
	}
	public String getYearno() {
		return yearno;
	}
	public void setYearno(String yearno) {
		this.yearno = yearno;
	}
	public String getInvno() {
		return invno;
	}
	public void setInvno(String invno) {
		this.invno = invno;
	}
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	/**
	 * This getter changes state. If startdate is non-null, it is copied into startDate before the
	 * value is returned. The two fields can differ only when they are filled without going through
	 * setStartDate.
	 */
	public String getStartDate() {
		if(startdate != null){
			startDate = startdate;
		}
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startdate = startDate;
		this.startDate = startDate;
	}
	/**
	 * Same rule as getStartDate: a non-null enddate overwrites endDate and wins.
	 */
	public String getEndDate() {
		if(enddate != null){
			endDate = enddate;
		}
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.enddate = endDate;
		this.endDate = endDate;
	}
	public String getTaxFileId() {
		return taxFileId;
	}
	public void setTaxFileId(String taxFileId) {
		this.taxFileId = taxFileId;
	}
}
