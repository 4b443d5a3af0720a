/*
 * Holds the query fields that CommentsBS and FuwuBS pass to UserRSRequestToken together with a
 * Head, so one instance serves both requests. Every field, paging included, is a String with plain
 * getters and setters and no checks. The class is Serializable, so a filled form can be passed
 * along as one object.
 */
package com.example.rent.model.exchange;

import java.io.Serializable;

public class Comments implements Serializable{
	private String madiaTitle;
	private String madiaContent;
	private String madiaIssueOrg;
	/**
	 * issuedateStart and issuedateEnd are stored exactly as given; nothing here checks their
	 * format or their order.
	 */
	private String issuedateStart;
	private String issuedateEnd;
	private String madiaClassId;
	private String madiaTaxTypeId;
	private String levyManageId;
	private String taxServiceId;
	private String useTradeId;
	private String ownerTopicId;
	/**
	 * currentPage and pageSize are kept as text, not numbers, so whatever a caller sets goes into
	 * the request unchanged, including null or a non-numeric string.
	 */
	private String currentPage;
	private String pageSize;

	public String getMadiaTitle() {
		return madiaTitle;
	}

	public void setMadiaTitle(String madiaTitle) {
		this.madiaTitle = madiaTitle;
	}

	public String getMadiaContent() {
		return madiaContent;
	}

	public void setMadiaContent(String madiaContent) {
		this.madiaContent = madiaContent;
	}

	public String getMadiaIssueOrg() {
		return madiaIssueOrg;
	}

	public void setMadiaIssueOrg(String madiaIssueOrg) {
		this.madiaIssueOrg = madiaIssueOrg;
	}

	public String getIssuedateStart() {
		return issuedateStart;
	}

	public void setIssuedateStart(String issuedateStart) {
		this.issuedateStart = issuedateStart;
	}

	public String getIssuedateEnd() {
		return issuedateEnd;
	}

	public void setIssuedateEnd(String issuedateEnd) {
		this.issuedateEnd = issuedateEnd;
	}

	public String getMadiaClassId() {
		return madiaClassId;
	}

	public void setMadiaClassId(String madiaClassId) {
		this.madiaClassId = madiaClassId;
	}

	public String getMadiaTaxTypeId() {
		return madiaTaxTypeId;
	}

	public void setMadiaTaxTypeId(String madiaTaxTypeId) {
		this.madiaTaxTypeId = madiaTaxTypeId;
	}

	public String getLevyManageId() {
		return levyManageId;
	}

	public void setLevyManageId(String levyManageId) {
		this.levyManageId = levyManageId;
	}

	public String getTaxServiceId() {
		return taxServiceId;
	}

	public void setTaxServiceId(String taxServiceId) {
		this.taxServiceId = taxServiceId;
	}

	public String getUseTradeId() {
		return useTradeId;
	}

	public void setUseTradeId(String useTradeId) {
		this.useTradeId = useTradeId;
	}

	public String getOwnerTopicId() {
		return ownerTopicId;
	}

	public void setOwnerTopicId(String ownerTopicId) {
		this.ownerTopicId = ownerTopicId;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
