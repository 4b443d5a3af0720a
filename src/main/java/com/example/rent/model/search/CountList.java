/*
 * A serializable holder of one count entry, a short name and a count, which SearchResult.parse
 * fills from a "countList" element.
 */
package com.example.rent.model.search;

import java.io.Serializable;

public class CountList implements Serializable {
	/**
	 * 
	 * countShortName：计数模块简称,
	 countNum：计数模块条数
	 */
	private String countShortName;
	/**
	 * countNum is kept as the String that optString returns, so callers must parse it before doing
	 * arithmetic.
	 */
	private String countNum;
	public String getCountShortName() {
		return countShortName;
	}
	public void setCountShortName(String countShortName) {
		this.countShortName = countShortName;
	}
	public String getCountNum() {
		return countNum;
	}
	public void setCountNum(String countNum) {
		this.countNum = countNum;
	}
}
