package com.example.rent.model.exchange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class serves two feeds. parse reads "noticeResult" with notice keys, while parses reads
 * "madiaQuyResult" and maps MADIA_TITLE, MADIAID and ISSUEDATE into the same fields.
 */
public class Notice implements Serializable{
	private String NOTICEUUID;
	private String NOTICETITLE;
	private String UPLOADTIME;
	/**
	 * This lower-case id is separate from NOTICEUUID and neither parser fills it.
	 */
	private String noticeUuid;

	public String getNoticeUuid() {
		return noticeUuid;
	}

	public void setNoticeUuid(String noticeUuid) {
		this.noticeUuid = noticeUuid;
	}

	public String getUPLOADTIME() {
		return UPLOADTIME;
	}

	public void setUPLOADTIME(String uPLOADTIME) {
		UPLOADTIME = uPLOADTIME;
	}

	public String getNOTICETITLE() {
		return NOTICETITLE;
	}

	public void setNOTICETITLE(String nOTICETITLE) {
		NOTICETITLE = nOTICETITLE;
	}

	public String getNOTICEUUID() {
		return NOTICEUUID;
	}

	public void setNOTICEUUID(String nOTICEUUID) {
		NOTICEUUID = nOTICEUUID;
	}

	public static Object parse(JSONObject jsonObj) {

		List<Notice> listitem = new ArrayList<Notice>();
		JSONArray arr = new JSONArray();
		// A missing "noticeResult" makes arr null, and the loop throws. An empty array yields an
		// empty list.
		arr = jsonObj.optJSONArray("noticeResult");
		for (int i = 0; i < arr.length(); i++) {
			Notice item = new Notice();
			JSONObject obj = arr.optJSONObject(i);
			item.setNOTICETITLE(obj.optString("NOTICETITLE"));
			item.setNOTICEUUID(obj.optString("NOTICEUUID"));
			item.setUPLOADTIME(obj.optString("UPLOADTIME"));
			listitem.add(item); 
		}
		return listitem;
	}
	public static Object parses(JSONObject jsonObj) {

		List<Notice> listitem = new ArrayList<Notice>();
		JSONArray arr = new JSONArray();
		// A missing "madiaQuyResult" gives an empty list.
		arr = jsonObj.optJSONArray("madiaQuyResult");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			Notice item = new Notice();
			JSONObject obj = arr.optJSONObject(i);
			item.setNOTICETITLE(obj.optString("MADIA_TITLE"));
			item.setNOTICEUUID(obj.optString("MADIAID"));
			item.setUPLOADTIME(obj.optString("ISSUEDATE"));
			listitem.add(item); 
		}
		return listitem;
	}

}
