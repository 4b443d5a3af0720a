/*
 * Carries the request values for a survey list query: a type code, a current page and a
 * pageReCords value, all kept as strings. SatisfactionBS passes it to UserRSRequestToken.
 */
package com.example.rent.model.satisfaction;

public class Satisfaction {

	/**
	 * These values stay null until they are set, and nothing here checks a range or supplies a
	 * default.
	 */
	private String surveyTypeCode;
	private String currentPage;
	private String pageReCords;

	public String getSurveyTypeCode() {
		return surveyTypeCode;
	}

	public void setSurveyTypeCode(String surveyTypeCode) {
		this.surveyTypeCode = surveyTypeCode;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageReCords() {
		return pageReCords;
	}

	public void setPageReCords(String pageReCords) {
		this.pageReCords = pageReCords;
	}
	/**
	 * 问卷列表
	 */
}
