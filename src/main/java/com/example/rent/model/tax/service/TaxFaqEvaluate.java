/*
 * Request parameters for a FAQ evaluation query: three string keys plus a page number and page
 * size. TaxFaqEvaluateBS passes this object with a Head to UserRSRequestToken.
 */
package com.example.rent.model.tax.service;

public class TaxFaqEvaluate {
	private String ktype ; 
	private String kclass ; 
	private String kuuid ; 
	/**
	 * Both paging ints stay 0 until their setters run, and nothing here checks their range.
	 */
	private int currentPage ; 
	private int pageSize ; 
	public String getKtype() {
		return ktype;
	}
	public void setKtype(String ktype) {
		this.ktype = ktype;
	}
	public String getKclass() {
		return kclass;
	}
	public void setKclass(String kclass) {
		this.kclass = kclass;
	}
	public String getKuuid() {
		return kuuid;
	}
	public void setKuuid(String kuuid) {
		this.kuuid = kuuid;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	

}
