/*
 * Groups one question's id, text and type, all kept as strings, with the list of Answer_itemMap
 * options that belong to that question.
 */
package com.example.rent.model.tax;

import java.util.List;

public class Satis_Answer {
	private String questionUUid;
	private String qusContent;
	private String questionType;
	/**
	 * Null until set; the setter stores the caller's list itself rather than a copy, so later
	 * changes to that list show up here.
	 */
	private List<Answer_itemMap> anSwerList;

	public String getQusContent() {
		return qusContent;
	}

	public void setQusContent(String qusContent) {
		this.qusContent = qusContent;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getQuestionUUid() {
		return questionUUid;
	}

	public void setQuestionUUid(String questionUUid) {
		this.questionUUid = questionUUid;
	}

	public List<Answer_itemMap> getAnSwerList() {
		return anSwerList;
	}

	public void setAnSwerList(List<Answer_itemMap> anSwerList) {
		this.anSwerList = anSwerList;
	}

	

}
