/*
 * Holds a lottery title, UUID and limit date as strings. Its parse method converts a JSON object's
 * "lotteryBathResult" array into these beans in array order.
 */
package com.example.rent.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryBath {
	private String LOTTERYTITLE;
	private String LOTTERYUUID;
	private String LOTTERYLIMITDATE;
	public String getLOTTERYUUID() {
		return LOTTERYUUID;
	}
	public void setLOTTERYUUID(String lOTTERYUUID) {
		LOTTERYUUID = lOTTERYUUID;
	}
	public String getLOTTERYTITLE() {
		return LOTTERYTITLE;
	}
	public void setLOTTERYTITLE(String lOTTERYTITLE) {
		LOTTERYTITLE = lOTTERYTITLE;
	}
	public String getLOTTERYLIMITDATE() {
		return LOTTERYLIMITDATE;
	}
	public void setLOTTERYLIMITDATE(String lOTTERYLIMITDATE) {
		LOTTERYLIMITDATE = lOTTERYLIMITDATE;
	}
	/**
	 * Builds one LotteryBath per entry of "lotteryBathResult"; a missing key gives an empty
	 * list.
	 */
	public static List<LotteryBath> parse(JSONObject jsonObject) {
		JSONArray jsonArray = new JSONArray();
		jsonArray = jsonObject.optJSONArray("lotteryBathResult");
		List<LotteryBath> lotteryList = new ArrayList<LotteryBath>();
		// A missing or non-array value leaves jsonArray null, so the loop is skipped and the list
		// stays empty.
		if (jsonArray != null)
		for (int i = 0; i < jsonArray.length(); i++) {
			LotteryBath lottery = new LotteryBath();
			Object object = jsonArray.opt(i);
			// Each element must be a JSON object for this cast to succeed; fields missing from it
			// become empty strings.
			JSONObject jsonObject2 = (JSONObject) object;
			lottery.setLOTTERYLIMITDATE(jsonObject2.optString("LOTTERYLIMITDATE"));
			lottery.setLOTTERYTITLE(jsonObject2.optString("LOTTERYTITLE"));
			lottery.setLOTTERYUUID(jsonObject2.optString("LOTTERYUUID"));
			lotteryList.add(lottery);
		}
		return lotteryList;
	}
}
