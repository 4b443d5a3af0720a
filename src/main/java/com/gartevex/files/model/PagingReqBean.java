/*
 * Base for paged requests. It holds the current page and the rows per page as strings.
 */
package com.gartevex.files.model;

public class PagingReqBean {

	private String currentPage;
	private String pageRowNumber;
	
	public PagingReqBean(String currentPage, String pageRowNumber) {
		super();
		this.currentPage = currentPage;
		this.pageRowNumber = pageRowNumber;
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
	/**
	 * Leaves both paging fields null until their setters are called.
	 */
	public PagingReqBean() {
	}
	
}
