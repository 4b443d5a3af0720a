/*
 * Holds one survey entry from a survey list reply, and turns that reply into a List<Satis>.
 * SatisfactionBS calls parses only when its request status is 100. SatisfactionInfoBS sends a
 * Satis as its request object, so the same type carries both list results and the request for one
 * survey's details.
 */
package com.example.rent.model.satisfaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Satis implements Serializable {
	/**
	 * parses fills the three upper-case fields from JSON keys spelled the same way. optString
	 * gives an empty string when a key is missing.
	 */
	private String SERVEYUUID;
	private String SERVEYTITLE;
	private String SERVEYSAVETIME;
	/**
	 * parses never sets this field, so it is filled only through its setter.
	 */
	private String surveyUuid;

	public String getSurveyUuid() {
		return surveyUuid;
	}

	public void setSurveyUuid(String surveyUuid) {
		this.surveyUuid = surveyUuid;
	}

	public String getSERVEYUUID() {
		return SERVEYUUID;
	}

	public void setSERVEYUUID(String sERVEYUUID) {
		SERVEYUUID = sERVEYUUID;
	}

	public String getSERVEYTITLE() {
		return SERVEYTITLE;
	}

	public void setSERVEYTITLE(String sERVEYTITLE) {
		SERVEYTITLE = sERVEYTITLE;
	}

	public String getSERVEYSAVETIME() {
		return SERVEYSAVETIME;
	}

	public void setSERVEYSAVETIME(String sERVEYSAVETIME) {
		SERVEYSAVETIME = sERVEYSAVETIME;
	}

	/**
	 * Builds one Satis per entry of "surveyList" and returns them as a List<Satis>. A missing
	 * "surveyList" key gives an empty list.
	 */
	public static Object parses(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("surveyList");
		List<Satis> satisList = new ArrayList<Satis>();
		if (jsonArray != null)
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each array element is cast to JSONObject, so an element of any other kind throws
			// ClassCastException.
			JSONObject object = (JSONObject) jsonArray.opt(i);
			Satis satis = new Satis();
			satis.setSERVEYSAVETIME(object.optString("SERVEYSAVETIME"));
			satis.setSERVEYUUID(object.optString("SERVEYUUID"));
			satis.setSERVEYTITLE(object.optString("SERVEYTITLE"));
			satisList.add(satis);
		}
		return satisList;
	}
}
