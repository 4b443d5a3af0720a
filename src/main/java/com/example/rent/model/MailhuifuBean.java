/*
 * Holds one letter entry with a UUID, title, DEALSTATU and a row number. Its parse method turns a
 * JSON object's "replayPublicResult" array into these beans in array order.
 */
package com.example.rent.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailhuifuBean {
	private String LETTERUUID;
	private String LETTERTITLE;
	private String DEALSTATU;
	/**
	 * parse never sets MY_ROWNUM, so parsed beans keep the int default of 0 unless a caller sets
	 * it.
	 */
	private int MY_ROWNUM;
	public int getMY_ROWNUM() {
		return MY_ROWNUM;
	}
	public void setMY_ROWNUM(int mY_ROWNUM) {
		MY_ROWNUM = mY_ROWNUM;
	}
	public String getDEALSTATU() {
		return DEALSTATU;
	}
	public void setDEALSTATU(String dEALSTATU) {
		DEALSTATU = dEALSTATU;
	}
	public String getLETTERUUID() {
		return LETTERUUID;
	}
	public void setLETTERUUID(String lETTERUUID) {
		LETTERUUID = lETTERUUID;
	}
	public String getLETTERTITLE() {
		return LETTERTITLE;
	}
	public void setLETTERTITLE(String lETTERTITLE) {
		LETTERTITLE = lETTERTITLE;
	}
	/**
	 * Builds one MailhuifuBean per entry of "replayPublicResult"; a missing key gives an empty
	 * list.
	 */
	public static List<MailhuifuBean> parse(JSONObject jsonObject) {
		JSONArray jsonArray = new JSONArray();
		jsonArray = jsonObject.optJSONArray("replayPublicResult");
		List<MailhuifuBean> beanList = new ArrayList<MailhuifuBean>();
		if (jsonArray != null)
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element must be a JSON object for this cast. DEALSTATU, LETTERTITLE and
			// LETTERUUID fall back to empty strings when absent.
			JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
			MailhuifuBean bean = new MailhuifuBean();
			bean.setDEALSTATU(jsonObject2.optString("DEALSTATU"));
			bean.setLETTERTITLE(jsonObject2.optString("LETTERTITLE"));
			bean.setLETTERUUID(jsonObject2.optString("LETTERUUID"));
			beanList.add(bean);
		}
		return beanList;
	}
	
}
