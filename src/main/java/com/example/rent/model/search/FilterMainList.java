/*
 * Holds a main filter label together with the sub labels under it, and builds that list from a
 * JSON reply. parse creates one FilterMainList per "filterMainList" entry. For each one, it scans
 * the top-level "filterSubList" array and keeps only the entries whose PARENTNODECODE equals that
 * entry's NODECODE.
 */
package com.example.rent.model.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterMainList{
	/**
	 NODECODE ;
	 NODENAME  ;
	filterSubList ;
	 */

	private String NODECODE;
	private String NODENAME;
	private String NODEPATHOFCODE;
	private List<FilterSubList> filterSubList;
	
	public String getNODEPATHOFCODE() {
		return NODEPATHOFCODE;
	}
	public void setNODEPATHOFCODE(String nODEPATHOFCODE) {
		NODEPATHOFCODE = nODEPATHOFCODE;
	}
	public List<FilterSubList> getFilterSubList() {
		return filterSubList;
	}
	public void setFilterSubList(List<FilterSubList> filterSubList) {
		this.filterSubList = filterSubList;
	}
	public String getNODECODE() {
		return NODECODE;
	}
	public void setNODECODE(String nODECODE) {
		NODECODE = nODECODE;
	}
	public String getNODENAME() {
		return NODENAME;
	}
	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}
	public static List<FilterMainList> parse(JSONObject jsonObject)
	{

		List<FilterMainList> filterMainList=new ArrayList<FilterMainList>();
		JSONArray jsonArrays=jsonObject.optJSONArray("filterMainList");
			// Both "filterMainList" and "filterSubList" must be arrays in the reply, because
			// length() is called on the optJSONArray results without a null check.
			for (int i = 0; i < jsonArrays.length(); i++) {
			JSONObject objects=(JSONObject) jsonArrays.opt(i);
			FilterMainList filter =new FilterMainList();
			filter.setNODECODE(objects.optString("NODECODE"));
			filter.setNODENAME(objects.optString("NODENAME"));
			// The sub array is read from the top-level object rather than from the main entry, so
			// it is rescanned for every main label. With 3 main and 10 sub entries, that is 30
			// comparisons.
			JSONArray jsonArray=jsonObject.optJSONArray("filterSubList");
			List<FilterSubList> filterSubList=new ArrayList<FilterSubList>();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject object=(JSONObject) jsonArray.opt(j);
				FilterSubList choose =new FilterSubList();
				String parentCode=object.optString("PARENTNODECODE");
				String mainCode=objects.optString("NODECODE");
				
				// keep only sub labels belonging to this main label
				if(parentCode.equals(mainCode))
				{
				choose.setNODELEVEL(object.optInt("NODELEVEL"));
				choose.setNODENAME(object.optString("NODENAME"));
				choose.setNODEPATHOFCODE(object.optString("NODEPATHOFCODE"));
				choose.setPARENTNODECODE(object.optString("PARENTNODECODE"));
				filterSubList.add(choose);
				}
				
				
			}
	
			filter.setFilterSubList(filterSubList);
			filterMainList.add(filter);
			
		}
		
		return filterMainList;
		
		
		
	}
	
	
}
