package com.example.rent.model;

/**
 * Paging request of the lists sent as _Content: the page number and the page size, as strings.
 * SecondDrawing sends the size as pageReCords, ReplyActivity as pageSize; Gson leaves the unset one out.
 */
public class Page {

	private String currentPage;
	private String pageSize;
	/**
	 * Field names are the keys sent, including the casing of pageReCords; a rename changes the
	 * request.
	 */
	private String pageReCords;

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageReCords(String pageReCords) {
		this.pageReCords = pageReCords;
	}
}
