/*
 * Holds one answer item of a survey question, its content and id strings, which
 * SatisfactionInfomode.parses fills from one "itemMap" entry.
 */
package com.example.rent.model.satisfaction;

public class QesContentitem {

	private String itemcontent;
	private String itemuuid;

	public String getItemcontent() {
		return itemcontent;
	}

	public void setItemcontent(String itemcontent) {
		this.itemcontent = itemcontent;
	}

	public String getItemuuid() {
		return itemuuid;
	}

	public void setItemuuid(String itemuuid) {
		this.itemuuid = itemuuid;
	}
}
