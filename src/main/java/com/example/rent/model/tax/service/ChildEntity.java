/*
 * Second level of the nesting: the three strings shared by every level plus a list of
 * ChildTreeEntity children.
 */
package com.example.rent.model.tax.service;

import java.util.List;

public class ChildEntity {
	private String TAXGUIDETREEUUID;
	/**
	 * Stored as given; nothing here checks it against the enclosing entity's TAXGUIDETREEUUID.
	 */
	private String TOPTAXGUIDETREEUUID;
	private String TAXGUIDETREENAME;
	/**
	 * Null until set; the setter keeps the caller's list rather than a copy, so changes to that
	 * list show through here.
	 */
	private List<ChildTreeEntity> childTreeEntity;

	public List<ChildTreeEntity> getChildTreeEntity() {
		return childTreeEntity;
	}

	public void setChildTreeEntity(List<ChildTreeEntity> childTreeEntity) {
		this.childTreeEntity = childTreeEntity;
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
