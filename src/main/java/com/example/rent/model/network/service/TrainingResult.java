/*
 * Holds one training course entry with ten string fields, among them an enrollment quota, an
 * organization count, and a download state and URL. TrainingBS calls the static parse on a
 * status-100 reply. parse fills one entry per "resultInfo" element through the setters and
 * collects the entries in array order.
 */
package com.example.rent.model.network.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingResult implements Serializable {
	private String UUID;
	private String COURSENAME;
	private String TEACHTIME;
	private String TEACHPLACE;
	private String ORGANIZERS;
	private String TEACHERNAME;
	private String ENROLLMENTQUOTA;
	private String ORGCOUNT;
	private String DOWNLOADSTATE;
	private String DOWNLOADURL;
	public String getUUID() {
		return UUID;
	}
	public void setUUID(String uUID) {
		UUID = uUID;
	}
	public String getCOURSENAME() {
		return COURSENAME;
	}
	public void setCOURSENAME(String cOURSENAME) {
		COURSENAME = cOURSENAME;
	}
	public String getTEACHTIME() {
		return TEACHTIME;
	}
	public void setTEACHTIME(String tEACHTIME) {
		TEACHTIME = tEACHTIME;
	}
	public String getTEACHPLACE() {
		return TEACHPLACE;
	}
	public void setTEACHPLACE(String tEACHPLACE) {
		TEACHPLACE = tEACHPLACE;
	}
	public String getORGANIZERS() {
		return ORGANIZERS;
	}
	public void setORGANIZERS(String oRGANIZERS) {
		ORGANIZERS = oRGANIZERS;
	}
	public String getTEACHERNAME() {
		return TEACHERNAME;
	}
	public void setTEACHERNAME(String tEACHERNAME) {
		TEACHERNAME = tEACHERNAME;
	}
	public String getENROLLMENTQUOTA() {
		return ENROLLMENTQUOTA;
	}
	public void setENROLLMENTQUOTA(String eNROLLMENTQUOTA) {
		ENROLLMENTQUOTA = eNROLLMENTQUOTA;
	}
	public String getORGCOUNT() {
		return ORGCOUNT;
	}
	public void setORGCOUNT(String oRGCOUNT) {
		ORGCOUNT = oRGCOUNT;
	}
	public String getDOWNLOADSTATE() {
		return DOWNLOADSTATE;
	}
	public void setDOWNLOADSTATE(String dOWNLOADSTATE) {
		DOWNLOADSTATE = dOWNLOADSTATE;
	}
	public String getDOWNLOADURL() {
		return DOWNLOADURL;
	}
	public void setDOWNLOADURL(String dOWNLOADURL) {
		DOWNLOADURL = dOWNLOADURL;
	}
	/**
	 * Maps each "resultInfo" element to a TrainingResult in array order and returns the List as
	 * Object; a missing array gives an empty list.
	 */
	public static Object parse(JSONObject jsonObject) {
		// optJSONArray also returns null when the key holds a value that is not an array, and the
		// check below treats that the same as a missing key.
		JSONArray jsonArray=jsonObject.optJSONArray("resultInfo");
		List<TrainingResult> trainingList=new ArrayList<TrainingResult>();
		// a reply without the array has no courses
		if (jsonArray == null)
			return trainingList;
		for (int i = 0; i < jsonArray.length();i++) {
			// A JSON null or a non-object element makes this cast throw ClassCastException, and no
			// partial list is returned.
			JSONObject object=(JSONObject) jsonArray.opt(i);
			TrainingResult training=new TrainingResult();

			// optString turns non-string JSON values into text, so a numeric ENROLLMENTQUOTA of 30
			// is stored as "30". Callers must convert such fields themselves before comparing them
			// as numbers.
			training.setCOURSENAME(object.optString("COURSENAME"));
			training.setDOWNLOADSTATE(object.optString("DOWNLOADSTATE"));
			training.setDOWNLOADURL(object.optString("DOWNLOADURL"));
			training.setENROLLMENTQUOTA(object.optString("ENROLLMENTQUOTA"));
			training.setORGANIZERS(object.optString("ORGANIZERS"));
			training.setORGCOUNT(object.optString("ORGCOUNT"));
			training.setTEACHERNAME(object.optString("TEACHERNAME"));
			training.setTEACHPLACE(object.optString("TEACHPLACE"));
			training.setTEACHTIME(object.optString("TEACHTIME"));
			training.setUUID(object.optString("UUID"));

			trainingList.add(training);
		}

		return trainingList;
	}
}
