/*
 * Serializable set of policy search criteria: text fields, a list of Classpaths, a date range kept
 * as two strings, and paging as two ints. Nothing here parses or checks values; unset strings and
 * the list are null, and unset page fields are 0.
 */
package com.example.rent.model.tax.service;

import java.io.Serializable;
import java.util.List;

/**
 * 政策检索的实体类
 * 
 * 
 */
public class Policy implements Serializable {
	/**
	 * 发布机构
	 */
	private String issueorg;
	/**
	 * 分类
	 */
	private List<Classpaths> classpaths;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 正文
	 */
	private String content;
	/**
	 * 文号
	 */
	private String wordnum;
	/**
	 * 发布年份
	 */
	private String yearnum;
	/**
	 * 索引号
	 */
	private String indexnum;
	/**
	 * 发布日期
	 */
	private String issuedatestart;
	/**
	 * 发布日期结束范围
	 */
	private String issuedateend;

	/** 当前页 */
	private int currentPage;
	/** 页大小 */
	private int pageSize;

	/**
	 * Returns the stored list itself, so changes made by the caller alter this Policy's criteria.
	 */
	public List<Classpaths> getClasspaths() {
		return classpaths;
	}

	public void setClasspaths(List<Classpaths> classpaths) {
		this.classpaths = classpaths;
	}

	public String getIssueorg() {
		return issueorg;
	}

	public void setIssueorg(String issueorg) {
		this.issueorg = issueorg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWordnum() {
		return wordnum;
	}

	public void setWordnum(String wordnum) {
		this.wordnum = wordnum;
	}

	public String getYearnum() {
		return yearnum;
	}

	public void setYearnum(String yearnum) {
		this.yearnum = yearnum;
	}

	public String getIndexnum() {
		return indexnum;
	}

	public void setIndexnum(String indexnum) {
		this.indexnum = indexnum;
	}

	public String getIssuedatestart() {
		return issuedatestart;
	}

	/**
	 * Start and end are independent strings; no format, and no order between them, is enforced
	 * here.
	 */
	public void setIssuedatestart(String issuedatestart) {
		this.issuedatestart = issuedatestart;
	}

	public String getIssuedateend() {
		return issuedateend;
	}

	public void setIssuedateend(String issuedateend) {
		this.issuedateend = issuedateend;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Any int is accepted, including 0 or negatives; whether pages count from 0 or 1 is not
	 * decided here.
	 */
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
