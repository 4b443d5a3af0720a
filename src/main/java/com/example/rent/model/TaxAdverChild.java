/*
 * Serializable holder for one child node built by TaxAdver.parse, with name, level, ID and parent
 * ID as strings. It carries no child list of its own, so the tree stops at two tiers.
 */
package com.example.rent.model;

import java.io.Serializable;

public class TaxAdverChild implements Serializable{
	private String NODENAME;
	private String NODELEVEL;
	private String NODEID;
	private String NODEPID;
	public String getNODELEVEL() {
		return NODELEVEL;
	}
	public void setNODELEVEL(String nODELEVEL) {
		NODELEVEL = nODELEVEL;
	}
	public String getNODENAME() {
		return NODENAME;
	}
	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}
	public String getNODEID() {
		return NODEID;
	}
	public void setNODEID(String nODEID) {
		NODEID = nODEID;
	}
	public String getNODEPID() {
		return NODEPID;
	}
	public void setNODEPID(String nODEPID) {
		NODEPID = nODEPID;
	}
	
}
