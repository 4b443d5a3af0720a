/*
 * Holds one pair of strings, itemLableType and itemLableParam; Tax_Guide.parse builds one for each
 * element of an item's "keyboard" array.
 */
package com.example.rent.model.tax;

public class Keyboard {
	private String itemLableType;
	private String itemLableParam;
	
	public String getItemLableType() {
		return itemLableType;
	}
	
	public void setItemLableType(String itemLableType) {
		this.itemLableType = itemLableType;
	}

	
	public String getItemLableParam() {
		return itemLableParam;
	}
	
	public void setItemLableParam(String itemLableParam) {
		this.itemLableParam = itemLableParam;
	}
	
	
	
}
