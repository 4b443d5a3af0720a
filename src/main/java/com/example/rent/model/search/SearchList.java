/*
 * A serializable holder of one search hit: nine strings that SearchResult.parse fills from the
 * same-named keys of each "searchList" element.
 */
package com.example.rent.model.search;

import java.io.Serializable;

public class SearchList implements Serializable {
	/**
	 id:主键id,
	 textcontent：文章内容,
	 starlevel：星级 ,
	 title: 文章标题,
	 issueorg：发布单位,
	 issuedate ：发布时间,
	 url：链接,
	 accessnum：交易数量
	 knowlegetype；文章类型
	 */
	private String id; 
	private String textcontent;
	private String title;
	private String knowlegetype;
    /**
     * accessnum, issuedate and starlevel are kept as strings, so sorting or comparing them as
     * numbers or dates requires the caller to parse them first.
     */
    private String accessnum;
    private String issuedate;
    private String issueorg;
    private String starlevel;
    private String url;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTextcontent() {
		return textcontent;
	}
	public void setTextcontent(String textcontent) {
		this.textcontent = textcontent;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKnowlegetype() {
		return knowlegetype;
	}
	public void setKnowlegetype(String knowlegetype) {
		this.knowlegetype = knowlegetype;
	}
	public String getAccessnum() {
		return accessnum;
	}
	public void setAccessnum(String accessnum) {
		this.accessnum = accessnum;
	}
	public String getIssuedate() {
		return issuedate;
	}
	public void setIssuedate(String issuedate) {
		this.issuedate = issuedate;
	}
	public String getIssueorg() {
		return issueorg;
	}
	public void setIssueorg(String issueorg) {
		this.issueorg = issueorg;
	}
	public String getStarlevel() {
		return starlevel;
	}
	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
