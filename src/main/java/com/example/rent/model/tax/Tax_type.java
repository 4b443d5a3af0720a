/*
 * Serializable pair of code and name strings; ScreenResult.parse fills one from each element of
 * the "type" array.
 */
package com.example.rent.model.tax;

import java.io.Serializable;

/**
 * 动态获取信息、政策、提问等方面的实体类
 * 
 *
 */
public class Tax_type implements Serializable {
	private String NODECODE;
	private String NODENAME;
	public String getNODECODE() {
		return NODECODE;
	}
	public void setNODECODE(String nODECODE) {
		NODECODE = nODECODE;
	}
	public String getNODENAME() {
		return NODENAME;
	}
	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}

}
