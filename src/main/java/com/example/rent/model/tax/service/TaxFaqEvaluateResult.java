/*
 * Holds the result of a FAQ evaluation query: five summary values kept as strings, plus a list of
 * per-item rows. The static parse copies the summary keys of one response JSONObject onto a new
 * instance. It turns each element of the response's resultInfo array into a TaxFaqObj.
 * TaxFaqEvaluateBS calls parse only when its request status is 100.
 */
package com.example.rent.model.tax.service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxFaqEvaluateResult {
	/**
	 * These values stay text: optString turns a numeric JSON value into its string form, so a
	 * caller that needs numbers must parse them.
	 */
	private String  grademin ; 
	private String  grademax ; 
	private String  gradeaverage ; 
	private String  lastappraisedate ; 
	private String  appraisecount ; 
	/**
	 * Rows keep the order of the resultInfo array, so row i comes from element i.
	 */
	private List<TaxFaqObj>  taxFaqObjList ; 
	public String getGrademin() {
		return grademin;
	}
	public void setGrademin(String grademin) {
		this.grademin = grademin;
	}
	public String getGrademax() {
		return grademax;
	}
	public void setGrademax(String grademax) {
		this.grademax = grademax;
	}
	public String getGradeaverage() {
		return gradeaverage;
	}
	public void setGradeaverage(String gradeaverage) {
		this.gradeaverage = gradeaverage;
	}
	public String getLastappraisedate() {
		return lastappraisedate;
	}
	public void setLastappraisedate(String lastappraisedate) {
		this.lastappraisedate = lastappraisedate;
	}
	public String getAppraisecount() {
		return appraisecount;
	}
	public void setAppraisecount(String appraisecount) {
		this.appraisecount = appraisecount;
	}
	public List<TaxFaqObj> getTaxFaqObjList() {
		return taxFaqObjList;
	}
	public void setTaxFaqObjList(List<TaxFaqObj> taxFaqObjList) {
		this.taxFaqObjList = taxFaqObjList;
	}
		/**
		 * optString gives an empty string for any missing summary key, never null. If "resultInfo"
		 * is absent, the list is empty. A non-object array element makes the cast throw
		 * ClassCastException, and a null element makes jresobj.optString throw.
		 */
		public static Object parse(JSONObject jobj) {
			// The return type is Object, so TaxFaqEvaluateBS can return it on the same path as its
			// non-parsed fallback value.
			TaxFaqEvaluateResult  result= new TaxFaqEvaluateResult();
			
			result.setAppraisecount(jobj.optString("appraisecount"));
			result.setGradeaverage(jobj.optString("gradeaverage"));
			result.setGrademax(jobj.optString("grademax"));
			result.setGrademin(jobj.optString("grademin"));
			result.setLastappraisedate(jobj.optString("lastappraisedate"));
			JSONArray jsa= jobj.optJSONArray("resultInfo");
			List<TaxFaqObj>  rows = new ArrayList<TaxFaqObj>();
			if (jsa != null)
			for(int i= 0 ; i < jsa.length();i++){
			JSONObject jresobj = (JSONObject) jsa.opt(i);
			 TaxFaqObj  row = new TaxFaqObj();
			 row.setKNOWLEDGESCORCE(jresobj.optString("KNOWLEDGESCORCE"));
			 row.setTAXPAYERNAME(jresobj.optString("TAXPAYERNAME"));
			 row.setOPTIME(jresobj.optString("OPTIME"));
			 rows.add(row);
			}
			// The list is set even when no element was read, so a parsed result never has a null
			// list, only an empty one.
			result.setTaxFaqObjList(rows);
		return result;
		}

}
