/*
 * Bottom level of a four-level nesting that runs ParentEntity, ChildEntity, ChildTreeEntity,
 * ChidOtherEntity; it holds the same three id and name strings as the other levels but has no
 * child list.
 */
package com.example.rent.model.tax.service;

public class ChidOtherEntity {

	private String TAXGUIDETREEUUID;
	private String TOPTAXGUIDETREEUUID;
	private String TAXGUIDETREENAME;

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
