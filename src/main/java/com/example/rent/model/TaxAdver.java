/*
 * Models a top-level node of a tree read from the "maidaCommentTree" array, with its name, level,
 * ID, parent ID and a list of direct children. parse takes each entry whose NODELEVEL is "2" as a
 * root. It then collects every entry in the same array whose NODEPID equals that root's NODEID as
 * a TaxAdverChild.
 */
package com.example.rent.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxAdver implements Serializable{
	private String NODENAME;
	private String NODELEVEL;
	private String NODEID;
	private String NODEPID;
	private List<TaxAdverChild> childList;
	
	
	public List<TaxAdverChild> getChildList() {
		return childList;
	}
	public void setChildList(List<TaxAdverChild> childList) {
		this.childList = childList;
	}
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
	/**
	 * Rescans the whole array once for each level-2 entry, so cost grows with the square of its
	 * length. Example: entries {NODEID 10, NODELEVEL 2}, {NODEID 11, NODEPID 10} and {NODEID 12,
	 * NODEPID 99} give one TaxAdver 10 with child 11; entry 12 is not returned.
	 */
	public static List<TaxAdver> parse(JSONObject jsonObject) {
		List<TaxAdver> list = new ArrayList<TaxAdver>();
		JSONArray jsonArray = jsonObject.optJSONArray("maidaCommentTree");
		for (int i = 0; i < jsonArray.length(); i++) {
			Object object = jsonArray.opt(i);
			JSONObject jsonObject2 = (JSONObject) object;
			String nodeLevel = jsonObject2.optString("NODELEVEL");
			String nodeId = jsonObject2.optString("NODEID");
			if ("2".equals(nodeLevel)) {
				TaxAdver tax = new TaxAdver();
				tax.setNODEID(jsonObject2.optString("NODEID"));
				tax.setNODELEVEL(jsonObject2.optString("NODELEVEL"));
				tax.setNODENAME(jsonObject2.optString("NODENAME"));
				tax.setNODEPID(jsonObject2.optString("NODEPID"));
				List<TaxAdverChild> childList = new ArrayList<TaxAdverChild>();
				for(int j=0;j<jsonArray.length();j++){
					Object ob = jsonArray.opt(j);
					JSONObject jsonObject3 = (JSONObject) ob;
					String parentId = jsonObject3.optString("NODEPID");
					// Children are matched by parent ID only, not by level. A root with an empty
					// NODEID collects every entry that lacks NODEPID.
					if(nodeId.equals(parentId)){
						TaxAdverChild child = new TaxAdverChild();
						child.setNODEID(jsonObject3.optString("NODEID"));
						child.setNODELEVEL(jsonObject3.optString("NODELEVEL"));
						child.setNODENAME(jsonObject3.optString("NODENAME"));
						child.setNODEPID(jsonObject3.optString("NODEPID"));
						childList.add(child);
					}
				}
				tax.setChildList(childList);
				list.add(tax);
			}
		}
		return list;
	}
	
}
