package com.example.rent.model.search;

/**
 * Search request: keywords, category code, chosen filter codes, sort field and direction, page
 * number and match mode ("0" 最小匹配, "1" 最大匹配).
 */
public class SearchModle {
	private String keyWords;
	private String searchType;
	private String chooseFilter;
	private String sortParams;
	private String sortRules;
	/**
	 * pageNum is an int, so it is sent as a number and is 0 if never set. The other fields are
	 * strings and stay null until set.
	 */
	private int pageNum;
	private String searchState;

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setChooseFilter(String chooseFilter) {
		this.chooseFilter = chooseFilter;
	}

	public void setSortParams(String sortParams) {
		this.sortParams = sortParams;
	}

	public void setSortRules(String sortRules) {
		this.sortRules = sortRules;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setSearchState(String searchState) {
		this.searchState = searchState;
	}
}
