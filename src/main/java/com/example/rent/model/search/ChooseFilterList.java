/*
 * A plain holder for a chosen filter label. NODELEVEL is an int, while the parent name, name and
 * code path are strings.
 */
package com.example.rent.model.search;

public class ChooseFilterList {
	/**
	 * 
	 NODENAME：选中的标签名称,
	 NODEPATHOFCODE：标签路径,
	 NODELEVEL：标签级别
	 */
	private String PARENTNODENAME;
	/**
	 * Because NODELEVEL is an int, it is 0 until it is set, while the String fields start as null.
	 */
	private int NODELEVEL;
	private String NODENAME;
	private String NODEPATHOFCODE;
	public String getPARENTNODENAME() {
		return PARENTNODENAME;
	}
	public void setPARENTNODENAME(String pARENTNODENAME) {
		PARENTNODENAME = pARENTNODENAME;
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
