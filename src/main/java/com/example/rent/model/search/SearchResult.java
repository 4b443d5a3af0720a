/*
 * Holds one page of search results: the page number and page count, the chosen filter and search
 * type strings, per-module counts and the hit list. SearchBS calls parse only when its status is
 * 100. parse reads the scalar values, then builds the CountList and SearchList lists from their
 * arrays. The class and both element types are Serializable, so the whole object graph can be
 * serialized.
 */
package com.example.rent.model.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult implements Serializable {

	/**
	 * pageNum and maxPage come from optInt. For example, {"pageNum":2,"maxPage":5} gives 2 and 5,
	 * while a missing or non-numeric value gives 0.
	 */
	private int pageNum;
	private int maxPage;
	private String chooseFilter;
	private String searchType;
	public String getSearchType() {
		return searchType;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public String getChooseFilter() {
		return chooseFilter;
	}
	public void setChooseFilter(String chooseFilter) {
		this.chooseFilter = chooseFilter;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getMaxPage() {
		return maxPage;
	}
	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}
	public List<CountList> getCountList() {
		return countList;
	}
	public void setCountList(List<CountList> countList) {
		this.countList = countList;
	}
	public List<SearchList> getSearchList() {
		return searchList;
	}
	public void setSearchList(List<SearchList> searchList) {
		this.searchList = searchList;
	}
	/**
	 * These are declared after their accessors. parse always sets both of them to a non-null list.
	 */
	private List<CountList> countList;
	private List<SearchList> searchList;

	
	/**
	 * Reads paging, filter and type values, then "countList" and "searchList". A missing
	 * "countList" or "searchList" gives an empty list. Missing numbers default to 0 through optInt.
	 */
	public static Object parse(JSONObject jsonObject)
	{
		
	SearchResult result =new SearchResult();
	result.setMaxPage(jsonObject.optInt("maxPage"));	
	result.setChooseFilter(jsonObject.optString("chooseFilter"));
	result.setSearchType(jsonObject.optString("searchType"));
	JSONArray jsonArray=jsonObject.optJSONArray("countList");
	List<CountList> countList=new ArrayList<CountList>();
	if(jsonArray!=null)
	for (int i = 0; i < jsonArray.length(); i++) {
		 // Each element is cast to JSONObject, so an array that holds anything else throws
		 // ClassCastException.
		 JSONObject object=(JSONObject) jsonArray.opt(i);
		 	 CountList count =new  CountList();
			 count.setCountShortName(object.optString("countShortName"));
			 count.setCountNum(object.optString("countNum"));
		
			 countList.add(count);
	}
	result.setCountList(countList);
	JSONArray array=jsonObject.optJSONArray("searchList");
	List<SearchList> searchList =new ArrayList<SearchList>();
	if(array!=null)
	for (int j = 0; j < array.length(); j++) {
		// This uses the same cast as the count loop; each hit gets its own new SearchList, added
		// in array order.
		JSONObject ob=(JSONObject) array.opt(j);
		SearchList search =new SearchList();
		search.setAccessnum(ob.optString("accessnum"));
		search.setIssuedate(ob.optString("issuedate"));
		search.setIssueorg(ob.optString("issueorg"));
		search.setKnowlegetype(ob.optString("knowlegetype"));
		search.setStarlevel(ob.optString("starlevel"));
		search.setTextcontent(ob.optString("textcontent"));
		search.setTitle(ob.optString("title"));
		search.setUrl(ob.optString("url"));
		search.setId(ob.optString("id"));
		searchList.add(search);
	}
	
	// pageNum is read after the lists rather than next to maxPage. The order has no effect,
	// because each value comes from its own key.
	result.setPageNum(jsonObject.optInt("pageNum"));
	result.setSearchList(searchList);
	// countList was already stored above, so this call stores the same list object again.
	result.setCountList(countList);
		return result;
		
	}
	}
