package com.example.rent.model.exchange;

/**
 * Paging request of the notice list: the page to fetch and its size, both sent as strings.
 */
public class Page {

	/**
	 * Same simple name as model.Page, which adds pageReCords; check the import.
	 */
	private String currentPage;
	private String pageSize;

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
