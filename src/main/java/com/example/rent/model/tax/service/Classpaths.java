/*
 * Serializable wrapper for one NODECODE string; Policy holds a list of these.
 */
package com.example.rent.model.tax.service;

import java.io.Serializable;

/**
 * 政策检索分类的实体类
 * 
 *
 */
public class Classpaths implements Serializable{
	private String NODECODE;

	public String getNODECODE() {
		return NODECODE;
	}

	public void setNODECODE(String nODECODE) {
		NODECODE = nODECODE;
	}

	
}
