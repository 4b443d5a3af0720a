/*
 * Top level of the nesting: the three shared strings plus the ChildEntity list below it. Nothing
 * in these classes builds or walks the tree, so callers assemble it through the setters.
 */
package com.example.rent.model.tax.service;

import java.util.List;

public class ParentEntity {
	private String TAXGUIDETREEUUID;
	private String TOPTAXGUIDETREEUUID;
	private String TAXGUIDETREENAME;
	/**
	 * Null until set; the setter keeps the caller's list rather than a copy.
	 */
	private List<ChildEntity> childEntity;

	public List<ChildEntity> getChildEntity() {
		return childEntity;
	}

	public void setChildEntity(List<ChildEntity> childEntity) {
		this.childEntity = childEntity;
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
