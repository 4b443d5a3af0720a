/*
 * Third level of the nesting: the three shared strings plus a list of ChidOtherEntity leaves,
 * filled only through setChidOtherList.
 */
package com.example.rent.model.tax.service;

import java.util.List;

public class ChildTreeEntity {

	private String TAXGUIDETREEUUID;
	private String TOPTAXGUIDETREEUUID;
	private String TAXGUIDETREENAME;
	/**
	 * Stays null until set, so code that iterates it needs a null check; the setter keeps the
	 * given list itself.
	 */
	private List<ChidOtherEntity> chidOtherList;

	public List<ChidOtherEntity> getChidOtherList() {
		return chidOtherList;
	}

	public void setChidOtherList(List<ChidOtherEntity> chidOtherList) {
		this.chidOtherList = chidOtherList;
	}

	public String getTAXGUIDETREEUUID() {
		return TAXGUIDETREEUUID;
	}

	public void setTAXGUIDETREEUUID(String tAXGUIDETREEUUID) {
		TAXGUIDETREEUUID = tAXGUIDETREEUUID;
	}

	public String getTAXGUIDETREENAME() {
		return TAXGUIDETREENAME;
	}

	public void setTAXGUIDETREENAME(String tAXGUIDETREENAME) {
		TAXGUIDETREENAME = tAXGUIDETREENAME;
	}

	public String getTOPTAXGUIDETREEUUID() {
		return TOPTAXGUIDETREEUUID;
	}

	public void setTOPTAXGUIDETREEUUID(String tOPTAXGUIDETREEUUID) {
		TOPTAXGUIDETREEUUID = tOPTAXGUIDETREEUUID;
	}

}
