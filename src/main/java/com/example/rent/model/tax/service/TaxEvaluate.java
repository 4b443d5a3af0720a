/*
 * Holds one rating: the same ktype, kclass and kuuid strings as AppraiseInfo, a float grade and
 * the comment text.
 */
package com.example.rent.model.tax.service;

public class TaxEvaluate {
	/** 分类 */
	private String ktype;
	private String kclass;
	private String kuuid;
	/**
	 * A float with no range check; it is 0.0 until set.
	 */
	private float grade;
	/** 评价 */
	private String appraisecontent;

	public String getKtype() {
		return ktype;
	}

	public void setKtype(String ktype) {
		this.ktype = ktype;
	}

	public String getKclass() {
		return kclass;
	}

	public void setKclass(String kclass) {
		this.kclass = kclass;
	}

	public String getKuuid() {
		return kuuid;
	}

	public void setKuuid(String kuuid) {
		this.kuuid = kuuid;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public String getAppraisecontent() {
		return appraisecontent;
	}

	public void setAppraisecontent(String appraisecontent) {
		this.appraisecontent = appraisecontent;
	}

}
