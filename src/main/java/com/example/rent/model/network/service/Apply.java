/*
 * Holds one course entry from a server reply as eight string fields, filled from JSON and read
 * back through getters. The static parse turns the reply's "resultInfo" array into a list of these
 * entries, one per array element and in array order. ApplyActivityBS calls parse when its request
 * reports status 100, and the entries are Serializable so the list can be handed on as a whole.
 */
package com.example.rent.model.network.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Apply implements Serializable {
	private String ORGANIZERS;
	private String TEACHPLACE;
	private String UUID;
	private String DOWNLOADURL;

	public String getDOWNLOADURL() {
		return DOWNLOADURL;
	}

	public void setDOWNLOADURL(String dOWNLOADURL) {
		DOWNLOADURL = dOWNLOADURL;
	}

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	private String COURSENAME;
	private String TEACHTIME;
	private String TEACHERNAME;
	private String COURSESTATE;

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

	public String getCOURSESTATE() {
		return COURSESTATE;
	}

	public void setCOURSESTATE(String cOURSESTATE) {
		COURSESTATE = cOURSESTATE;
	}

	/**
	 * Declared to return Object, so callers receive a List<Apply> that they must cast themselves;
	 * the returned list is never null, even when the reply holds no entries.
	 */
	public static Object parse(JSONObject jsonObject) {
		List<Apply> appList = new ArrayList<Apply>();
		// optJSONArray returns null when "resultInfo" is missing or not an array; that gives an
		// empty list.
		JSONArray jsonArray = jsonObject.optJSONArray("resultInfo");
		// The null test sits in the loop condition, so a missing array skips the body instead of
		// calling length() on null.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			// An element that is not a JSON object, including a JSON null, makes this cast throw
			// ClassCastException, which ends the whole parse.
			JSONObject object = (JSONObject) jsonArray.opt(i);
			Apply app = new Apply();
			// optString gives a default instead of throwing, so an element lacking any of these
			// keys still produces an entry.
			app.setCOURSENAME(object.optString("COURSENAME"));//培训名称
			app.setCOURSESTATE(object.optString("COURSESTATE"));//报名状态
			app.setORGANIZERS(object.optString("ORGANIZERS"));//活动组织单位
			app.setTEACHERNAME(object.optString("TEACHERNAME"));
			app.setTEACHPLACE(object.optString("TEACHPLACE"));//活动培训地点
			app.setTEACHTIME(object.optString("TEACHTIME"));//活动时间
			app.setUUID(object.optString("UUID"));
			app.setDOWNLOADURL(object.optString("DOWNLOADURL"));
			appList.add(app);
		}
		return appList;
	}
}
