/*
 * One Serializable node record with name, code and parent code as strings; ScreenResult.parse
 * fills all three from each "nodeTree" element and keeps the nodes in a flat list.
 */
package com.example.rent.model.tax;

import java.io.Serializable;

public class Tax_nodeTree implements Serializable {
	private String NODENAME;
	private String NODECODE;
	private String PARENTNODECODE;
	
	public String getNODENAME() {
		return NODENAME;
	}
	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}
	public String getNODECODE() {
		return NODECODE;
	}
	public void setNODECODE(String nODECODE) {
		NODECODE = nODECODE;
	}
	public String getPARENTNODECODE() {
		return PARENTNODECODE;
	}
	public void setPARENTNODECODE(String pARENTNODECODE) {
		PARENTNODECODE = pARENTNODECODE;
	}
	
	

}
