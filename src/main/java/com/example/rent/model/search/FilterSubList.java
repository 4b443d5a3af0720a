/*
 * Holds one sub filter label: the code of the main label it belongs to, its level, its name and
 * its code path. FilterMainList.parse fills it.
 */
package com.example.rent.model.search;

public class FilterSubList {
	/**
	 关联的主标签,
	 NODELEVEL ;
	  NODENAME,
	 NODEPATHOFCODE;
	 */
	private String PARENTNODECODE;
	/**
	 * Read with optInt, so a missing or non-numeric NODELEVEL becomes 0.
	 */
	private int  NODELEVEL;
	private String  NODENAME;
	private String NODEPATHOFCODE;
	public String getPARENTNODECODE() {
		return PARENTNODECODE;
	}
	public void setPARENTNODECODE(String pARENTNODECODE) {
		PARENTNODECODE = pARENTNODECODE;
	}
	public int getNODELEVEL() {
		return NODELEVEL;
	}
	public void setNODELEVEL(int nODELEVEL) {
		NODELEVEL = nODELEVEL;
	}
	public String getNODENAME() {
		return NODENAME;
	}
	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}
	public String getNODEPATHOFCODE() {
		return NODEPATHOFCODE;
	}
	public void setNODEPATHOFCODE(String nODEPATHOFCODE) {
		NODEPATHOFCODE = nODEPATHOFCODE;
	}
	
	
}
