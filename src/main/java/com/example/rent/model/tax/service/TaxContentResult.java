/*
 * Parses a JSON object into content text, an optional AppraiseInfo and a list of Att attachments.
 * The attachment list is always created, and is empty when "ATTACHMENT" is missing. appraiseInfo
 * stays null unless the input holds an "appraiseInfo" object.
 */
package com.example.rent.model.tax.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 政策咨询内容的实体类
 * 
 * 
 */
public class TaxContentResult implements Serializable {
	private String CONTENT;
	private AppraiseInfo appraiseInfo;

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public AppraiseInfo getAppraiseInfo() {
		return appraiseInfo;
	}

	public void setAppraiseInfo(AppraiseInfo appraiseInfo) {
		this.appraiseInfo = appraiseInfo;
	}

	private List<Att> ATTACHMENT;

	public List<Att> getATTACHMENT() {
		return ATTACHMENT;
	}

	public void setATTACHMENT(List<Att> aTTACHMENT) {
		ATTACHMENT = aTTACHMENT;
	}

	/**
	 * Requires ATTACHMENT to be set first, as parse does; on a fresh instance the list is null and
	 * this throws NullPointerException.
	 */
	public void addAtt(Att att) {
		ATTACHMENT.add(att);
	}

	/**
	 * Declared to return Object although it always builds a TaxContentResult, so callers must cast
	 * to reach its getters. A null jsonObject throws, and an "appraiseInfo" value or attachment
	 * element that is not an object throws ClassCastException.
	 */
	public static Object parse(JSONObject jsonObject) {
		TaxContentResult result = new TaxContentResult();
		result.setCONTENT(jsonObject.optString("CONTENT"));
		AppraiseInfo appraiseInfo = new AppraiseInfo();
		JSONObject appraiseObject = (JSONObject) jsonObject.opt("appraiseInfo");
		if (appraiseObject != null) {
			appraiseInfo.setAccessnum(appraiseObject.optString("accessnum"));
			appraiseInfo.setSourceavg(appraiseObject.optString("sourceavg"));
			appraiseInfo.setKtype(appraiseObject.optString("ktype"));
			appraiseInfo.setKclass(appraiseObject.optString("kclass"));
			appraiseInfo.setKuuid(appraiseObject.optString("kuuid"));
			result.setAppraiseInfo(appraiseInfo);
		}
		JSONArray jsonArray = jsonObject.optJSONArray("ATTACHMENT");
		List<Att> ATTACHMENT = new ArrayList<Att>();
		JSONObject object = null;
		if (jsonArray != null)
		for (int i = 0; i < jsonArray.length(); i++) {
			object = (JSONObject) jsonArray.opt(i);
			Att att = new Att();
			att.setATTNAME(object.optString("ATTNAME"));
			att.setATTURL(object.optString("ATTURL"));
			ATTACHMENT.add(att);
		}
		result.setATTACHMENT(ATTACHMENT);

		return result;
	}

}
