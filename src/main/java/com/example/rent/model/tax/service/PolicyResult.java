/*
 * Holds one row of a policy search result and turns a JSON object's "pageResult" array into a list
 * of such rows. parse fills only TITLE, ISSUEDATE, LAWSID and WORDNUM; serviceDetail,
 * servicesendsUuid and PUSHINFONO stay null unless a caller sets them.
 */
package com.example.rent.model.tax.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 政策检索的实体(结果信息)
 * 
 *
 */
public class PolicyResult implements Serializable {
	/**
	 * Like the other fields parse fills, this is read with optString, so a missing key does not
	 * throw.
	 */
	private String WORDNUM;
	/**
	 * 发布日期
	 */
	private String ISSUEDATE;
	
	private String TITLE;
	private String LAWSID;
	
	private String serviceDetail;
	

	private String servicesendsUuid;
	private String PUSHINFONO;

	public String getPUSHINFONO() {
		return PUSHINFONO;
	}

	public void setPUSHINFONO(String pUSHINFONO) {
		PUSHINFONO = pUSHINFONO;
	}

	public String getServicesendsUuid() {
		return servicesendsUuid;
	}

	public void setServicesendsUuid(String servicesendsUuid) {
		this.servicesendsUuid = servicesendsUuid;
	}

	public String getServiceDetail() {
		return serviceDetail;
	}

	public void setServiceDetail(String serviceDetail) {
		this.serviceDetail = serviceDetail;
	}
	
	
	public String getWORDNUM() {
		return WORDNUM;
	}

	public void setWORDNUM(String wORDNUM) {
		WORDNUM = wORDNUM;
	}

	public String getISSUEDATE() {
		return ISSUEDATE;
	}

	public void setISSUEDATE(String iSSUEDATE) {
		ISSUEDATE = iSSUEDATE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getLAWSID() {
		return LAWSID;
	}

	public void setLAWSID(String lAWSID) {
		LAWSID = lAWSID;
	}

	/**
	 * Always returns a list: a null itemJson or a missing "pageResult" array yields an empty one,
	 * and the order follows the array.
	 */
	public static List<PolicyResult> parse(JSONObject itemJson) {
		List<PolicyResult> policyList = new ArrayList<PolicyResult>();
		JSONArray itemArray = itemJson == null ? null : itemJson.optJSONArray("pageResult");
		if (itemArray != null)
		for (int i = 0; i < itemArray.length(); i++) {
			// optJSONObject returns null for an element that is not an object, and the optString
			// calls that follow then throw NullPointerException.
			JSONObject itemJObject = itemArray.optJSONObject(i);
			PolicyResult policyResult = new PolicyResult();
			policyResult.setTITLE(itemJObject.optString("TITLE"));
			policyResult.setISSUEDATE(itemJObject.optString("ISSUEDATE"));
			policyResult.setLAWSID(itemJObject.optString("LAWSID"));
			policyResult.setWORDNUM(itemJObject.optString("WORDNUM"));
			policyList.add(policyResult);
		}
		return policyList;
	}

}
