package com.example.rent.model.push;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushScreenInfoBean implements Serializable {

	private String DETAILNAME;//关联业务名称

	private String STARTTIME;//开始时间

	private String LEVELNAME;//信息级别

	private String TITLE;//标题

	private String PUSHINFONO;//信息id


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

	public PushScreenInfoBean() {

	}
	
	public static List<PushScreenInfoBean> parse(JSONObject jsonObject) {
		JSONArray bodyArray = jsonObject.optJSONArray("resultInfo");
		List<PushScreenInfoBean> list = new ArrayList<PushScreenInfoBean>();
		if (bodyArray != null)
		for (int i = 0; i < bodyArray.length(); i++) {
			JSONObject ob = (JSONObject) bodyArray.opt(i);
			PushScreenInfoBean bean = new PushScreenInfoBean();
			bean.setDETAILNAME(ob.optString("DETAILNAME"));
			bean.setLEVELNAME(ob.optString("LEVELNAME"));
			bean.setPUSHINFONO(ob.optString("PUSHINFONO"));
			bean.setSTARTTIME(ob.optString("STARTTIME"));
			bean.setTITLE(ob.optString("TITLE"));
			list.add(bean);
		}
		return list;
	}
}
