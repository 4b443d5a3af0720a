/*
 * Holds one element of a question's answer list, the indexs and answername strings, which
 * TestingInfoBean.opts fills.
 */
package com.example.rent.model.network.service;

import java.io.Serializable;

public class Querstionanswer implements Serializable{
	
	private String indexs;
	
	private String answername;

	public String getAnswername() {
		return answername;
	}

	public void setAnswername(String answername) {
		this.answername = answername;
	}

	public String getIndexs() {
		return indexs;
	}

	public void setIndexs(String indexs) {
		this.indexs = indexs;
	}
	

}
