/*
 * Holds a query number and a query password as plain strings, with getters and setters and no
 * checks on either value.
 */
package com.example.rent.model;

public class ComplaintsBean {
	private String queryNum;
	private String queryPwd;
	public String getQueryNum() {
		return queryNum;
	}
	public void setQueryNum(String queryNum) {
		this.queryNum = queryNum;
	}
	public String getQueryPwd() {
		return queryPwd;
	}
	public void setQueryPwd(String queryPwd) {
		this.queryPwd = queryPwd;
	}
	
	
}
