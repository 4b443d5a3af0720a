/*
 * Models one entry of a reply's "serviceResult" array, with an id, a title and a publish date. Its
 * static parser turns that array into a list, and FuwuBS calls the parser.
 */
package com.example.rent.model.exchange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fuwu {
	private String SERVICESENDSUUID;
	private String SERVICESENDSTITLE;
	private String PUBLISHDATE;

	public String getPUBLISHDATE() {
		return PUBLISHDATE;
	}

	public void setPUBLISHDATE(String pUBLISHDATE) {
		PUBLISHDATE = pUBLISHDATE;
	}

	public String getSERVICESENDSTITLE() {
		return SERVICESENDSTITLE;
	}

	public void setSERVICESENDSTITLE(String sERVICESENDSTITLE) {
		SERVICESENDSTITLE = sERVICESENDSTITLE;
	}

	public String getSERVICESENDSUUID() {
		return SERVICESENDSUUID;
	}

	public void setSERVICESENDSUUID(String sERVICESENDSUUID) {
		SERVICESENDSUUID = sERVICESENDSUUID;
	}

	/**
	 * Returns a List of Fuwu in array order, one item per element; org.json's optString gives ""
	 * for any key an element lacks.
	 */
	public static Object parses(JSONObject jsonObj) {

		List<Fuwu> listitem = new ArrayList<Fuwu>();
		// This empty array is replaced by the optJSONArray result on the next line.
		JSONArray arr = new JSONArray();
		arr = jsonObj.optJSONArray("serviceResult");
		for (int i = 0; i < arr.length(); i++) {
			Fuwu item = new Fuwu();
			JSONObject obj = arr.optJSONObject(i);
			item.setPUBLISHDATE(obj.optString("PUBLISHDATE"));
			item.setSERVICESENDSTITLE(obj.optString("SERVICESENDSTITLE"));
			item.setSERVICESENDSUUID(obj.optString("SERVICESENDSUUID"));
			listitem.add(item);
		}
		return listitem;
	}
}
