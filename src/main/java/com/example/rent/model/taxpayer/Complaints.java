/*
 * Extends Complain with the respondent fields, the complaint type, theme, content and violation
 * types, a check code, and acceptDate, acceptWay and queryPwd, so one object can carry a whole
 * complaint. It also holds three static reply parsers. parses and parsess build a TaxPayer from
 * the complainQuyNum and complainQuyPwd keys, while parse fills a new Complaints from uppercase
 * keys. ComplaintsBS uses parses and ComplaintsLoginBS uses parse. Each parser returns Object, so
 * callers cast the result.
 */
package com.example.rent.model.taxpayer;

import org.json.JSONObject;

public class Complaints  extends Complain {

	/**
	 * 被投诉人信息
	 */
	private String complainType;//类型
	private String responDentname;
	private String complainThemeCode;// 主题
	private String detailContent; // 内容
	private String violateType1;// 违反类型
	private String violateType2;
	private String assessOrgcode;
	private String responDentTaxorgcode;
	private String manageAddress;
	private String respondentZipcode;
	private String responDentPhone;
	private String responDentEmail;
	private String respondentFax;
	private String respondentMobphone;
	/**
	 * 通用信息
	 */
	private String checkCode; // 验证码
	/**
	 * 返回结果
	 */
	private String acceptDate;// 时间
	/**
	 * This field and acceptDate are separate from Complain's acceptWays and acceptDatess; setting
	 * one pair leaves the other untouched.
	 */
	private String acceptWay;
	/**
	 * None of the three parsers here sets queryPwd, checkCode or the accept fields, so they hold
	 * only what a setter put in.
	 */
	private  String  queryPwd ; //查询密码
	
	
	public String getAcceptWay() {
		return acceptWay;
	}

	public void setAcceptWay(String acceptWay) {
		this.acceptWay = acceptWay;
	}

	public String getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(String acceptDate) {
		this.acceptDate = acceptDate;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getComplainType() {
		return complainType;
	}

	public void setComplainType(String complainType) {
		this.complainType = complainType;
	}

	public String getResponDentname() {
		return responDentname;
	}

	public void setResponDentname(String responDentname) {
		this.responDentname = responDentname;
	}

	public String getComplainThemeCode() {
		return complainThemeCode;
	}

	public void setComplainThemeCode(String complainThemeCode) {
		this.complainThemeCode = complainThemeCode;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

	public String getViolateType1() {
		return violateType1;
	}

	public void setViolateType1(String violateType1) {
		this.violateType1 = violateType1;
	}

	public String getViolateType2() {
		return violateType2;
	}

	public void setViolateType2(String violateType2) {
		this.violateType2 = violateType2;
	}

	public String getAssessOrgcode() {
		return assessOrgcode;
	}

	public void setAssessOrgcode(String assessOrgcode) {
		this.assessOrgcode = assessOrgcode;
	}

	public String getResponDentTaxorgcode() {
		return responDentTaxorgcode;
	}

	public void setResponDentTaxorgcode(String responDentTaxorgcode) {
		this.responDentTaxorgcode = responDentTaxorgcode;
	}

	public String getManageAddress() {
		return manageAddress;
	}

	public void setManageAddress(String manageAddress) {
		this.manageAddress = manageAddress;
	}

	public String getRespondentZipcode() {
		return respondentZipcode;
	}

	public void setRespondentZipcode(String respondentZipcode) {
		this.respondentZipcode = respondentZipcode;
	}

	public String getResponDentPhone() {
		return responDentPhone;
	}

	public void setResponDentPhone(String responDentPhone) {
		this.responDentPhone = responDentPhone;
	}

	public String getResponDentEmail() {
		return responDentEmail;
	}

	public void setResponDentEmail(String responDentEmail) {
		this.responDentEmail = responDentEmail;
	}

	public String getRespondentFax() {
		return respondentFax;
	}

	public void setRespondentFax(String respondentFax) {
		this.respondentFax = respondentFax;
	}

	public String getRespondentMobphone() {
		return respondentMobphone;
	}

	public void setRespondentMobphone(String respondentMobphone) {
		this.respondentMobphone = respondentMobphone;
	}

	public String getQueryPwd() {
		return queryPwd;
	}

	public void setQueryPwd(String queryPwd) {
		this.queryPwd = queryPwd;
	}

	

	public static Object parses(JSONObject jsonObject) {
		TaxPayer  tax =new TaxPayer() ;
		// complainQuyNum goes into setReplayEmail and complainQuyPwd into setAdviceQuyPwd. Both
		// keys are read from the top level, and a missing key gives an empty string.
		tax.setReplayEmail(jsonObject
				.optString("complainQuyNum"));
		tax.setAdviceQuyPwd(jsonObject
				.optString("complainQuyPwd"));
		return tax;
	}

	public static Object parse(JSONObject jsonObject) {
		// Reads only the top level of jsonObject with optString, so each missing key becomes an
		// empty string. complainTaxorgCode is filled from the key COMPLAINTAXORGNAME, and any
		// field not set below stays null.
		Complaints complaints = new Complaints();
		
		complaints
				.setComplainPersonName(jsonObject
						.optString("COMPLAINPERSONNAME"));
		complaints.setComplainType(jsonObject
				.optString("COMPLAINTYPE"));
		complaints.setComplainPersoncId(jsonObject
				.optString("COMPLAINPERSONCID"));
		complaints.setComplainTaxorgCode(jsonObject
				.optString("COMPLAINTAXORGNAME"));
		complaints.setComplainCompany(jsonObject
				.optString("COMPLAINCOMPANY"));
		complaints.setComplainAddress(jsonObject
				.optString("COMPLAINADDRESS"));
		complaints.setComplainZipCode(jsonObject
				.optString("COMPLAINZIPCODE"));
		complaints.setComplainTelphone(jsonObject
				.optString("COMPLAINTELPHONE"));
		complaints.setComplainEmail(jsonObject
				.optString("COMPLAINEMAIL"));
		complaints.setComplainFax(jsonObject
				.optString("COMPLAINFAX"));
		// Of the fields declared in this class, only complainType and detailContent are filled
		// here.
		complaints.setDetailContent(jsonObject.optString("DETAILCONTENT"));

		return complaints;
	}

	public static Object parsess(JSONObject jobj) {
		// optJSONArray returns null when jubaoinfo is absent or not an array, and the chained
		// opt(0) then throws NullPointerException. An empty array gives null, and a first element
		// that is not a JSONObject throws ClassCastException.
		JSONObject jsonObject = (JSONObject) jobj.optJSONArray("jubaoinfo").opt(0);
		
		
		/**
		 * 封装返回结果
		 */
		TaxPayer  tax =new TaxPayer() ;
		// The returned TaxPayer comes from top-level keys of jobj, with the same mapping as
		// parses.
		tax.setReplayEmail(jobj.optString("complainQuyNum"));
		tax.setAdviceQuyPwd(jobj.optString("complainQuyPwd"));

		return tax;
	}


}
