/*
 * Holds one survey question built by SatisfactionInfomode.parses: its text, type and id strings,
 * plus the list of answer items read from that question's entries.
 */
package com.example.rent.model.satisfaction;

import java.util.List;

public class QesContent {

	private String qesContent;
	private String qtype;
	private String qesUUid;

	public String getQesContent() {
		return qesContent;
	}

	public void setQesContent(String qesContent) {
		this.qesContent = qesContent;
	}

	public String getQtype() {
		return qtype;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public String getQesUUid() {
		return qesUUid;
	}

	public void setQesUUid(String qesUUid) {
		this.qesUUid = qesUUid;
	}

	/**
	 * SatisfactionInfomode.parses gives each question a new list of its own, which is empty when
	 * that question's "itemMap" array has no elements. The field stays null if it is never set.
	 */
	private List<QesContentitem> qesContentitem;

	public List<QesContentitem> getQesContentitem() {
		return qesContentitem;
	}

	public void setQesContentitem(List<QesContentitem> qesContentitem) {
		this.qesContentitem = qesContentitem;
	}

}
