/*
 * Table segment of a reply. value holds rows of strings, with the first row as column names. page,
 * totalPage and paging carry the paging state.
 */
package com.gartevex.files.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表段：value 的第一行是列名，其余各行是数据
 */
public class FilesListSegmentInfo {

	private String type;
	private String lable;
	/**
	 * The annotation maps the JSON key isPaging on both the field and the setter; without it, a
	 * boolean property with this accessor would bind as "paging".
	 */
	@JSONField(name = "isPaging")
	private boolean paging;
	private int page;
	private int totalPage;
	private List<List<String>> value = new ArrayList<List<String>>();

	public FilesListSegmentInfo() {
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

	public boolean isPaging() {
		return paging;
	}

	@JSONField(name = "isPaging")
	public void setPaging(boolean paging) {
		this.paging = paging;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<List<String>> getValue() {
		return value;
	}

	public void setValue(List<List<String>> value) {
		// A null value becomes an empty list, so getValue never returns null.
		this.value = value == null ? new ArrayList<List<String>>() : value;
	}
}
