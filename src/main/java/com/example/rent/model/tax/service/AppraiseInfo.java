/*
 * Serializable holder of five strings; Tax_Guide.parse and TaxContentResult.parse both fill it
 * from an "appraiseInfo" JSON object.
 */
package com.example.rent.model.tax.service;

import java.io.Serializable;

/**
 * 评价信息的实体类
 * 
 * 
 */
public class AppraiseInfo implements Serializable {
	/**
	 * Tax_Guide.parse fills this from "VIEWCOUNT" and sourceavg from "SOURCEAVG", while
	 * TaxContentResult.parse reads "accessnum" and "sourceavg".
	 */
	private String accessnum;
	private String sourceavg;
	private String ktype;
	private String kclass;
	private String kuuid;

	public String getAccessnum() {
		return accessnum;
	}

	public void setAccessnum(String accessnum) {
		this.accessnum = accessnum;
	}

	public String getSourceavg() {
		return sourceavg;
	}

	public void setSourceavg(String sourceavg) {
		this.sourceavg = sourceavg;
	}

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

}
