package com.example.rent.model.push;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PusHunread {
	//所有消息汇总列表
	private List<ImportantMessage> allList;
	//重要迅息
	private List<ImportantMessage> importantMessageList;
	//我的申请
	private List<MyApply> myApplyList;
	//我的税校     
	private List<MyTaxSchool> myTaxSchoolList;
	//假期服务新闻
	private List<VocationNews> vocationNewsList;//假期通知
	//一般信息列表    
	private List<GeneralMessage> generalMessageList;
	public List<ImportantMessage> getAllList() {
		return allList;
	}
	public void setAllList(List<ImportantMessage> allList) {
		this.allList = allList;
	}
	public List<ImportantMessage> getImportantMessageList() {
		return importantMessageList;
	}
	public void setImportantMessageList(
			List<ImportantMessage> importantMessageList) {
		this.importantMessageList = importantMessageList;
	}
	public List<MyApply> getMyApplyList() {
		return myApplyList;
	}
	public void setMyApplyList(List<MyApply> myApplyList) {
		this.myApplyList = myApplyList;
	}
	public List<MyTaxSchool> getMyTaxSchoolList() {
		return myTaxSchoolList;
	}
	public void setMyTaxSchoolList(List<MyTaxSchool> myTaxSchoolList) {
		this.myTaxSchoolList = myTaxSchoolList;
	}
	public List<VocationNews> getVocationNewsList() {
		return vocationNewsList;
	}
	public void setVocationNewsList(List<VocationNews> vocationNewsList) {
		this.vocationNewsList = vocationNewsList;
	}
	public List<GeneralMessage> getGeneralMessageList() {
		return generalMessageList;
	}
	public void setGeneralMessageList(List<GeneralMessage> generalMessageList) {
		this.generalMessageList = generalMessageList;
	}

	public static Object parse(JSONObject jsonObject) {
		PusHunread pus = new PusHunread();
		List<ImportantMessage> allList = new ArrayList<ImportantMessage>();
		JSONArray importantMessageListArray = new JSONArray();
		JSONArray myApplyListArray = new JSONArray();
		JSONArray myTaxSchoolListArray = new JSONArray();
		JSONArray vocationNewsListArray = new JSONArray();
		JSONArray generalMessageListArray = new JSONArray();
		JSONArray bodyArray = jsonObject.optJSONArray("importantMessageList");
		if (bodyArray != null) importantMessageListArray = bodyArray;
		bodyArray = jsonObject.optJSONArray("myApplyList");
		if (bodyArray != null) myApplyListArray = bodyArray;
		bodyArray = jsonObject.optJSONArray("myTaxSchoolList");
		if (bodyArray != null) myTaxSchoolListArray = bodyArray;
		bodyArray = jsonObject.optJSONArray("vocationNewsList");
		if (bodyArray != null) vocationNewsListArray = bodyArray;
		bodyArray = jsonObject.optJSONArray("generalMessageList");
		if (bodyArray != null) generalMessageListArray = bodyArray;
		
		List<ImportantMessage> importantMessageList = new ArrayList<ImportantMessage>();
		List<MyApply> myApplyList = new ArrayList<MyApply>();
		List<MyTaxSchool> myTaxSchoolList = new ArrayList<MyTaxSchool>();
		List<VocationNews> vocationNewsList = new ArrayList<VocationNews>();//假期通知
		List<GeneralMessage> generalMessageList = new ArrayList<GeneralMessage>();
		
		
		for (int i = 0; i < importantMessageListArray.length(); i++) {
			ImportantMessage im = new ImportantMessage();
			ImportantMessage imp = new ImportantMessage();
			JSONObject ob = importantMessageListArray.optJSONObject(i);
			im.setPUSHINFONO(ob.optString("PUSHINFONO"));
			im.setSTARTTIME(ob.optString("STARTTIME"));
			im.setTITLE(ob.optString("TITLE"));
			imp.setPUSHINFONO(ob.optString("PUSHINFONO"));
			imp.setSTARTTIME(ob.optString("STARTTIME"));
			imp.setTITLE(ob.optString("TITLE"));
			importantMessageList.add(im);
			allList.add(imp);
		}
		for (int i = 0; i < myApplyListArray.length(); i++) {
			MyApply im = new MyApply();
			ImportantMessage imp = new ImportantMessage();
			JSONObject ob = myApplyListArray.optJSONObject(i);
			im.setPUSHINFONO(ob.optString("PUSHINFONO"));
			im.setSTARTTIME(ob.optString("STARTTIME"));
			im.setTITLE(ob.optString("TITLE"));
			myApplyList.add(im);
			imp.setPUSHINFONO(ob.optString("PUSHINFONO"));
			imp.setSTARTTIME(ob.optString("STARTTIME"));
			imp.setTITLE(ob.optString("TITLE"));
			allList.add(imp);
		}
		for(int i = 0; i < myTaxSchoolListArray.length(); i++) {
			MyTaxSchool im = new MyTaxSchool();
			ImportantMessage imp = new ImportantMessage();
			JSONObject ob = myTaxSchoolListArray.optJSONObject(i);
			im.setPUSHINFONO(ob.optString("PUSHINFONO"));
			im.setSTARTTIME(ob.optString("STARTTIME"));
			im.setTITLE(ob.optString("TITLE"));
			myTaxSchoolList.add(im);
			imp.setPUSHINFONO(ob.optString("PUSHINFONO"));
			imp.setSTARTTIME(ob.optString("STARTTIME"));
			imp.setTITLE(ob.optString("TITLE"));
			allList.add(imp);
		}
		for (int i = 0; i < vocationNewsListArray.length(); i++) {
			VocationNews im = new VocationNews();
			ImportantMessage imp = new ImportantMessage();
			JSONObject ob = vocationNewsListArray.optJSONObject(i);
			im.setPUSHINFONO(ob.optString("PUSHINFONO"));
			im.setSTARTTIME(ob.optString("STARTTIME"));
			im.setTITLE(ob.optString("TITLE"));
			vocationNewsList.add(im);
			imp.setPUSHINFONO(ob.optString("PUSHINFONO"));
			imp.setSTARTTIME(ob.optString("STARTTIME"));
			imp.setTITLE(ob.optString("TITLE"));
			allList.add(imp);
		}
		for (int i = 0; i < generalMessageListArray.length(); i++) {
			GeneralMessage im = new GeneralMessage();
			ImportantMessage imp = new ImportantMessage();
			JSONObject ob = generalMessageListArray.optJSONObject(i);
			im.setPUSHINFONO(ob.optString("PUSHINFONO"));
			im.setSTARTTIME(ob.optString("STARTTIME"));
			im.setTITLE(ob.optString("TITLE"));
			generalMessageList.add(im);
			imp.setPUSHINFONO(ob.optString("PUSHINFONO"));
			imp.setSTARTTIME(ob.optString("STARTTIME"));
			imp.setTITLE(ob.optString("TITLE"));
			allList.add(imp);
		}
		pus.setGeneralMessageList(generalMessageList);
		pus.setImportantMessageList(importantMessageList);
		pus.setMyApplyList(myApplyList);
		pus.setMyTaxSchoolList(myTaxSchoolList);
		pus.setVocationNewsList(vocationNewsList);
		pus.setAllList(allList);
		
		return pus;
	}
	
}
