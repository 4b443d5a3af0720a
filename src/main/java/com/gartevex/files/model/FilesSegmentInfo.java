/*
 * Holds one section of a record: its type and label, its paging state (a flag, the current page
 * and the total page count), an item count and the list of FilesProjectInfo items it contains.
 */
package com.gartevex.files.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案中的一段：标题、分页信息和它的项目
 */
public class FilesSegmentInfo {

	private String type;
	private String lable;
	/**
	 * fastjson reads and writes this flag under the JSON key isPaging, not under the name paging
	 * that the is-getter alone would give it.
	 */
	@JSONField(name = "isPaging")
	private boolean paging;
	private int page;
	private int totalPage;
	private List<FilesProjectInfo> value = new ArrayList<FilesProjectInfo>();
	private int itemSum;

	public FilesSegmentInfo() {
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

	public List<FilesProjectInfo> getValue() {
		return value;
	}

	public void setValue(List<FilesProjectInfo> value) {
		// A null list becomes an empty one, so getValue never returns null: the field starts as a
		// new list and this setter cannot store null.
		this.value = value == null ? new ArrayList<FilesProjectInfo>() : value;
	}

	public int getItemSum() {
		return itemSum;
	}

	public void setItemSum(int itemSum) {
		this.itemSum = itemSum;
	}
}
