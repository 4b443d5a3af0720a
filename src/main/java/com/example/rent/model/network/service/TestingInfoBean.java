/*
 * Represents one test question: its name, type, answer and UUID, an extra shuru string, and a list
 * of Querstionanswer options. The static opts reads a reply's "resultInfo" array into these beans,
 * one per element in array order. It builds each bean's option list from that element's own
 * "querstionanswerlist" array, so a reply with n questions yields n beans, each with its own
 * options.
 */
package com.example.rent.model.network.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestingInfoBean implements Serializable {
	private List<Querstionanswer> Querstionanswerlist;
	private String querstionName;
	private String questiontype;
	private String answer;
	private String querstionUUID;
	/**
	 * opts never fills shuru, so it stays null until setShuru is called.
	 */
	private String shuru;

	public String getShuru() {
		return shuru;
	}

	public void setShuru(String shuru) {
		this.shuru = shuru;
	}

	public List<Querstionanswer> getQuerstionanswerlist() {
		return Querstionanswerlist;
	}

	public void setQuerstionanswerlist(
			List<Querstionanswer> querstionanswerlist) {
		Querstionanswerlist = querstionanswerlist;
	}

	public String getQuerstionName() {
		return querstionName;
	}

	public void setQuerstionName(String querstionName) {
		this.querstionName = querstionName;
	}

	public String getQuestiontype() {
		return questiontype;
	}

	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuerstionUUID() {
		return querstionUUID;
	}

	public void setQuerstionUUID(String querstionUUID) {
		this.querstionUUID = querstionUUID;
	}

	/**
	 * Returns a typed List rather than Object. The reply must contain "resultInfo" as an array,
	 * and each element must contain "querstionanswerlist" as an array, because both loops call
	 * length() directly on what optJSONArray returns.
	 */
	public static List<TestingInfoBean> opts(JSONObject jsonObject) {
		List<TestingInfoBean> beanList = new ArrayList<TestingInfoBean>();
		JSONArray jsonArray = jsonObject.optJSONArray("resultInfo");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.opt(i);
			TestingInfoBean bean = new TestingInfoBean();
			bean.setAnswer(object.optString("answer"));
			bean.setQuerstionName(object.optString("querstionName"));
			bean.setQuerstionUUID(object.optString("querstionUUID"));
			bean.setQuestiontype(object.optString("questiontype"));
            // A fresh list is made for each question, so options never carry over from one bean to
            // the next.
            List<Querstionanswer> querstionanswerlist=new ArrayList<Querstionanswer>();
			JSONArray array=object.optJSONArray("querstionanswerlist");			
			for (int j = 0; j < array.length(); j++) {
				// Like the outer cast, this throws ClassCastException for an option element that
				// is not a JSON object.
				JSONObject ob=(JSONObject)array.opt(j);
				Querstionanswer quers=new Querstionanswer();
				quers.setAnswername(ob.optString("answername"));
				quers.setIndexs(ob.optString("indexs"));
				querstionanswerlist.add(quers);
			}
			bean.setQuerstionanswerlist(querstionanswerlist);
			beanList.add(bean);
		}
		return beanList;
	  }
     }
