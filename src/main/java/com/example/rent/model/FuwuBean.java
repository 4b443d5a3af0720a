/*
 * Holds one entry of a service list, with its publish date, title and UUID as strings. Its parse
 * method turns the "serviceResult" array of a JSON object into a list of these beans, one per
 * element, in array order.
 */
package com.example.rent.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuwuBean {
	private String PUBLISHDATE;
	private String SERVICESENDSTITLE;
	private String SERVICESENDSUUID;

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
	 * Returns a List of FuwuBean typed as Object, so callers must cast it. Any key missing from an
	 * element becomes an empty string through optString.
	 */
	public static Object parses(JSONObject jsonObject) {
		List<FuwuBean> beanList = new ArrayList<FuwuBean>();
		JSONArray jsonArray = new JSONArray();
		jsonArray = jsonObject.optJSONArray("serviceResult");
		for (int i = 0; i < jsonArray.length(); i++) {
			FuwuBean bean = new FuwuBean();
			JSONObject object = jsonArray.optJSONObject(i);
			bean.setPUBLISHDATE(object.optString("PUBLISHDATE"));
			bean.setSERVICESENDSTITLE(object
					.optString("SERVICESENDSTITLE"));
			bean.setSERVICESENDSUUID(object.optString("SERVICESENDSUUID"));
			beanList.add(bean);
		}

		return beanList;
	}
}
