/*
 * Holds the details of one survey (title, type name, check code and questions) and builds them
 * from a JSON reply. parses first fills the top-level strings. It then walks "surveyConent" into
 * QesContent objects, and each question's "itemMap" into QesContentitem objects, which gives a
 * two-level tree. SatisfactionInfoBS calls it only when its request status is 100.
 */
package com.example.rent.model.satisfaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SatisfactionInfomode {

	private String surveyTitle;
	private String surveyTypeName;
	private String checkCode;
	private List<QesContent> qesContent;

	public String getSurveyTypeName() {
		return surveyTypeName;
	}

	public void setSurveyTypeName(String surveyTypeName) {
		this.surveyTypeName = surveyTypeName;
	}

	public String getSurveyTitle() {
		return surveyTitle;
	}

	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public List<QesContent> getQesContent() {
		return qesContent;
	}

	public void setQesContent(List<QesContent> qesContent) {
		this.qesContent = qesContent;
	}

	public static Object parses(JSONObject jsonObject) {
		SatisfactionInfomode satisfactionInfomode = new SatisfactionInfomode();
		satisfactionInfomode.setSurveyTitle(jsonObject
				.optString("surveyTitle"));
		satisfactionInfomode.setSurveyTypeName(jsonObject
				.optString("surveyTypeName"));
		satisfactionInfomode.setCheckCode(jsonObject.optString("checkCode"));
		// The key is spelled "surveyConent" and must match the reply. optJSONArray returns null
		// for a missing key, and length() is called on the result directly, so the reply must
		// contain this array.
		JSONArray jsonArray = jsonObject.optJSONArray("surveyConent");
		List<QesContent> qesContent = new ArrayList<QesContent>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.opt(i);
			QesContent qes = new QesContent();
			qes.setQesContent(object.optString("qesContent"));
			qes.setQesUUid(object.optString("qesUUid"));
			qes.setQtype(object.optString("qtype"));
			// Each question gets a fresh list. For example, question A with 2 items and question B
			// with 3 items end up with lists of size 2 and 3, and neither sees the other's items.
			List<QesContentitem> choices = new ArrayList<QesContentitem>();
			// Each question entry must also carry an "itemMap" array, because its length is read
			// without a null check. An empty array gives an empty item list.
			JSONArray array = object.optJSONArray("itemMap");
			for (int j = 0; j < array.length(); j++) {
				JSONObject ob = (JSONObject) array.opt(j);
				QesContentitem qesContentitem = new QesContentitem();
				qesContentitem.setItemcontent(ob.optString("itemcontent"));
				qesContentitem.setItemuuid(ob.optString("itemuuid"));
				choices.add(qesContentitem);
			}
			qes.setQesContentitem(choices);
			qesContent.add(qes);
		}
		satisfactionInfomode.setQesContent(qesContent);
		return satisfactionInfomode;
	}




}
