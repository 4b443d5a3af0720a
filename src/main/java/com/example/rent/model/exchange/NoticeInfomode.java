/*
 * Holds the detail of one notice: title, content, publishing org, the noticeNums and ciShu
 * strings, and the attached files. parse builds it from a top-level reply object, and NoticeInfoBS
 * calls parse.
 */
package com.example.rent.model.exchange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeInfomode {
	private String noticeTitle;
	private String noticeContent;
	private String noticePublishOrg;

	private String noticeNums;
	private String ciShu;
	private List<File> fileLiset;

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getNoticePublishOrg() {
		return noticePublishOrg;
	}

	public void setNoticePublishOrg(String noticePublishOrg) {
		this.noticePublishOrg = noticePublishOrg;
	}

	public String getNoticeNums() {
		return noticeNums;
	}

	public void setNoticeNums(String noticeNums) {
		this.noticeNums = noticeNums;
	}

	public String getCiShu() {
		return ciShu;
	}

	public void setCiShu(String ciShu) {
		this.ciShu = ciShu;
	}

	public List<File> getFileLiset() {
		return fileLiset;
	}

	public void setFileLiset(List<File> fileLiset) {
		this.fileLiset = fileLiset;
	}

	/**
	 * Reads each text field with optString, so a missing key yields "" rather than null; the file
	 * list is filled from "noticeFileList".
	 */
	public static Object parse(JSONObject jsonObj) {
		NoticeInfomode item = new NoticeInfomode();
		item.setCiShu(jsonObj.optString("ciShu"));
		item.setNoticeContent(jsonObj.optString("noticeContent"));
		item.setNoticeNums(jsonObj.optString("noticeNums"));
		item.setNoticePublishOrg(jsonObj.optString("noticePublishOrg"));
		List<File> files = new ArrayList<File>();
		// opt returns null for an absent key, and an empty string is also taken to mean no files;
		// either way files stays empty.
		if (jsonObj.opt("noticeFileList") != null
				&& !"".equals(jsonObj.opt("noticeFileList"))) {
			JSONArray arrs = (JSONArray) jsonObj.opt("noticeFileList");
			for (int i = 0; i < arrs.length(); i++) {
				JSONObject obj = arrs.optJSONObject(i);
				File f = new File();
				f.setFILENAME(obj.optString("FILENAME"));
				f.setFILEUUID(obj.optString("DOWNURL"));
				files.add(f);
			}
		}
		item.setNoticeTitle(jsonObj.optString("noticeTitle"));
		// fileLiset is set even when no files were read, so after parse it holds an empty list,
		// not null.
		item.setFileLiset(files);
		return item;
	}
}
