/*
 * Carries a single string, surveyUuid, through its getter and setter.
 */
package com.example.rent.model.tax;

public class TaxAnswer {

	private String surveyUuid;

	public String getSurveyUuid() {
		return surveyUuid;
	}

	public void setSurveyUuid(String surveyUuid) {
		this.surveyUuid = surveyUuid;
	}

}
