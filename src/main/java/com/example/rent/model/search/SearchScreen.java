/*
 * A request holder for filtering a search: the node code of the selected label and a chooseFilter
 * string. Both stay null until they are set.
 */
package com.example.rent.model.search;

public class SearchScreen {
	/**
	 selNodeCode：选中的分类标签
	 String chooseFilter：要移除的分类标签
	 */
	
	private String selNodeCode;
	/**
	 * Shares its name with SearchResult's chooseFilter, which parse reads from a search reply.
	 */
	private String chooseFilter;
	public String getSelNodeCode() {
		return selNodeCode;
	}
	public void setSelNodeCode(String selNodeCode) {
		this.selNodeCode = selNodeCode;
	}
	public String getChooseFilter() {
		return chooseFilter;
	}
	public void setChooseFilter(String chooseFilter) {
		this.chooseFilter = chooseFilter;
	}
	
}
