/*
 * Describes one online resource item with five string fields and offers two static parsers over a
 * reply's "resultInfo" array. parse reads INSERTTIME, RESOURCETITLE, UUID and VIDEOFLAG, and
 * OnLineBS uses it. parses reads the title from EXAMTYPENAME and the time from INSERTIME, and
 * TestingBS uses it. Both return a List typed as Object that is never null, and neither one sets
 * PUSHINFONO.
 */
package com.example.rent.model.network.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnLineResultInfo implements Serializable {
	private String PUSHINFONO;
	private String UUID;
	private String VIDEOFLAG;
	private String RESOURCETITLE;
	private String INSERTTIME;
	public String getPUSHINFONO() {
		return PUSHINFONO;
	}
	public void setPUSHINFONO(String pUSHINFONO) {
		PUSHINFONO = pUSHINFONO;
	}
	public String getUUID() {
		return UUID;
	}
	public void setUUID(String uUID) {
		UUID = uUID;
	}
	public String getVIDEOFLAG() {
		return VIDEOFLAG;
	}
	public void setVIDEOFLAG(String vIDEOFLAG) {
		VIDEOFLAG = vIDEOFLAG;
	}
	public String getRESOURCETITLE() {
		return RESOURCETITLE;
	}
	public void setRESOURCETITLE(String rESOURCETITLE) {
		RESOURCETITLE = rESOURCETITLE;
	}
	public String getINSERTTIME() {
		return INSERTTIME;
	}
	public void setINSERTTIME(String iNSERTTIME) {
		INSERTTIME = iNSERTTIME;
	}
	/**
	 * Reads the "resultInfo" array into a List returned as Object; a missing array gives an empty
	 * list.
	 */
	public static Object parse(JSONObject jsonObject) {
		JSONArray jsonArray=jsonObject.optJSONArray("resultInfo");
		List<OnLineResultInfo> infoList=new ArrayList<OnLineResultInfo>();
		if (jsonArray == null)
			return infoList;
		for (int i = 0; i < jsonArray.length();i++) {
			// A non-object element makes this cast throw ClassCastException and aborts the parse.
			JSONObject object=(JSONObject) jsonArray.opt(i);
			OnLineResultInfo info=new OnLineResultInfo();
			info.setINSERTTIME(object.optString("INSERTTIME"));
			info.setRESOURCETITLE(object.optString("RESOURCETITLE"));
			info.setUUID(object.optString("UUID"));
			info.setVIDEOFLAG(object.optString("VIDEOFLAG"));
			infoList.add(info);
		}

		return infoList;
	}
	/**
	 * Returns an empty list when "resultInfo" is absent. Entries keep array order, and VIDEOFLAG
	 * stays null because no key is read for it.
	 */
	public static Object parses(JSONObject jsonObject) {
		JSONArray jsonArray=jsonObject.optJSONArray("resultInfo");
		List<OnLineResultInfo> infoList=new ArrayList<OnLineResultInfo>();
		if (jsonArray == null)
			return infoList;
		for (int i = 0; i < jsonArray.length();i++) {
			// The same cast rule applies here: a JSON null or a non-object element throws
			// ClassCastException.
			JSONObject object=(JSONObject) jsonArray.opt(i);
			OnLineResultInfo info=new OnLineResultInfo();
			info.setINSERTTIME(object.optString("INSERTIME"));
			info.setRESOURCETITLE(object.optString("EXAMTYPENAME"));
			info.setUUID(object.optString("UUID"));
			infoList.add(info);
		}

		return infoList;
	}
}
