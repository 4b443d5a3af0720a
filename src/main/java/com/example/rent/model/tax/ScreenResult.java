/*
 * Turns a JSON object into two lists: Tax_type entries from its "type" array and Tax_nodeTree
 * entries from its "nodeTree" array. Both lists are created and set on every call, so a missing or
 * non-array key gives an empty list rather than null. The result is Serializable, and so are both
 * element types.
 */
package com.example.rent.model.tax;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态获取税租方面的实体类
 * 
 *
 */
public class ScreenResult  implements Serializable{
	private List<Tax_type> Tax_typeList;
	private List<Tax_nodeTree> Tax_nodeTreeList;
	/**
	 * parse never fills this list; it stays null unless a caller sets it.
	 */
	private List<Tax_nodeTree> nodeTreeList;
	

	public List<Tax_nodeTree> getNodeTreeList() {
		return nodeTreeList;
	}

	public void setNodeTreeList(List<Tax_nodeTree> nodeTreeList) {
		this.nodeTreeList = nodeTreeList;
	}

	public List<Tax_nodeTree> getTax_nodeTreeList() {
		return Tax_nodeTreeList;
	}

	public void setTax_nodeTreeList(List<Tax_nodeTree> tax_nodeTreeList) {
		Tax_nodeTreeList = tax_nodeTreeList;
	}

	public List<Tax_type> getTax_typeList() {
		return Tax_typeList;
	}

	public void setTax_typeList(List<Tax_type> tax_typeList) {
		Tax_typeList = tax_typeList;
	}

	/**
	 * Needs a non-null jsonObject; each array element is cast to JSONObject, so an element that is
	 * not an object throws ClassCastException.
	 */
	public static ScreenResult parse(JSONObject jsonObject) {
		ScreenResult result = new ScreenResult();
		JSONArray jsonArray = jsonObject.optJSONArray("type");
		List<Tax_type> Tax_typeList=new ArrayList<Tax_type>();
		JSONObject object = null;
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				object = (JSONObject) jsonArray.opt(i);
				Tax_type tax_type = new Tax_type();
				tax_type.setNODECODE(object.optString("NODECODE"));
				tax_type.setNODENAME(object.optString("NODENAME"));
				Tax_typeList.add(tax_type);
			}
		}
		result.setTax_typeList(Tax_typeList);
		
		List<Tax_nodeTree> Tax_nodeTreeList=new ArrayList<Tax_nodeTree>();
		JSONArray jsonArray2=jsonObject.optJSONArray("nodeTree");
		JSONObject object2=null;
		if (jsonArray2 != null)
		for (int i = 0; i < jsonArray2.length(); i++) {
			object2 = (JSONObject) jsonArray2.opt(i);
			Tax_nodeTree tax_nodeTree=new Tax_nodeTree();
			tax_nodeTree.setNODECODE(object2.optString("NODECODE"));
			tax_nodeTree.setNODENAME(object2.optString("NODENAME"));
			// Nodes stay in a flat list in array order; the parent code is only stored, not
			// resolved against other entries.
			tax_nodeTree.setPARENTNODECODE(object2.optString("PARENTNODECODE"));
			Tax_nodeTreeList.add(tax_nodeTree);
		}
		result.setTax_nodeTreeList(Tax_nodeTreeList);
		
		return result;
	}

}
