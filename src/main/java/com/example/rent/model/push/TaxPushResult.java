package com.example.rent.model.push;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxPushResult implements Serializable {

	private String DETAILNAME;

	private String STARTTIME;

	private String LEVELNAME;

	private String TITLE;

	private String PUSHINFONO;


	public String getLEVELNAME() {
		return LEVELNAME;
	}

	public void setLEVELNAME(String lEVELNAME) {
		LEVELNAME = lEVELNAME;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getDETAILNAME() {
		return DETAILNAME;
	}

	public void setDETAILNAME(String dETAILNAME) {
		DETAILNAME = dETAILNAME;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}

	public String getPUSHINFONO() {
		return PUSHINFONO;
	}

	public void setPUSHINFONO(String pUSHINFONO) {
		PUSHINFONO = pUSHINFONO;
	}

	public TaxPushResult() {

	}
	
	public static List<TaxPushResult> parse(JSONObject jsonObject) {
		JSONArray bodyArray = jsonObject.optJSONArray("resultInfo");
		List<TaxPushResult> list = new ArrayList<TaxPushResult>();
		for (int i = 0; bodyArray != null && i < bodyArray.length(); i++) {
			JSONObject ob = (JSONObject) bodyArray.opt(i);
			TaxPushResult result = new TaxPushResult();
			result.setDETAILNAME(ob.optString("DETAILNAME"));
			result.setLEVELNAME(ob.optString("LEVELNAME"));
			result.setPUSHINFONO(ob.optString("PUSHINFONO"));
			result.setSTARTTIME(ob.optString("STARTTIME"));
			result.setTITLE(ob.optString("TITLE"));
			list.add(result);
		}
		return list;
	}
}
