/*
 * Turns a JSON object into three forests of tax-guide tree nodes, one for each of the arrays
 * "treeTypeO", "treeTypeT" and "treeTypeTh". parse reads records whose TOPTAXGUIDETREEUUID points
 * at the TAXGUIDETREEUUID of another record in the same array. From them it builds a fixed
 * four-level tree: root, ChildEntity, ChildTreeEntity, and ChidOtherEntity leaves. Each level
 * finds its members by rescanning the whole array. The resulting lists are exposed through plain
 * getters and setters.
 */
package com.example.rent.entity;

import com.example.rent.model.tax.service.ChidOtherEntity;
import com.example.rent.model.tax.service.ChildEntity;
import com.example.rent.model.tax.service.ChildTreeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxGuideBean {
	/**
	 * Each list holds only root nodes. Their descendants hang off each root through
	 * setChildEntity.
	 */
	private List<TreeTypeO> treeTypeOList;
	private List<TreeTypeT> treeTypeTList;
	private List<TreeTypeTH> treeTypeTHList;
	public List<TreeTypeO> getTreeTypeOList() {
		return treeTypeOList;
	}
	public void setTreeTypeOList(List<TreeTypeO> treeTypeOList) {
		this.treeTypeOList = treeTypeOList;
	}
	public List<TreeTypeT> getTreeTypeTList() {
		return treeTypeTList;
	}
	public void setTreeTypeTList(List<TreeTypeT> treeTypeTList) {
		this.treeTypeTList = treeTypeTList;
	}
	public List<TreeTypeTH> getTreeTypeTHList() {
		return treeTypeTHList;
	}
	public void setTreeTypeTHList(List<TreeTypeTH> treeTypeTHList) {
		this.treeTypeTHList = treeTypeTHList;
	}
	
	/**
	 * Returns a TaxGuideBean typed as Object, so callers must cast. Example: the records A (empty
	 * parent), B→A, C→B, D→C and E→D yield one root A with child B, grandchild C and leaves [D]. E
	 * is never reached, because nesting stops after four levels. A record whose parent id matches
	 * no record is dropped.
	 */
	public static Object parse(JSONObject contentJson) {
		TaxGuideBean taxGuideBean = new TaxGuideBean();
		//处理TreeTypeOList
		JSONArray jsonArray = contentJson.optJSONArray("treeTypeO");
		// The "treeTypeO" key must hold an array. Otherwise optJSONArray returns null, and calling
		// length() on it throws NullPointerException.
		List<TreeTypeO> treeTypeOList = new ArrayList<TreeTypeO>();
		for (int i = 0; i < jsonArray.length(); i++) {
			TreeTypeO treeTypeO = new TreeTypeO();
			// Every element must be a JSON object, or the cast throws.
			JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
			// Ids are trimmed only for comparison. The setters below store the untrimmed optString
			// values, so a stored id of " A " still matches a parent link of "A".
			String TOPTAXGUIDETREEUUID = jsonObject.optString("TOPTAXGUIDETREEUUID").trim();
			String TAXGUIDETREEUUID = jsonObject.optString("TAXGUIDETREEUUID").trim();
				// optString gives "" for a missing key, so a record with no parent id, or with a
				// blank one, counts as a root.
				if ("".equals(TOPTAXGUIDETREEUUID) ) {
					treeTypeO.setTAXGUIDETREENAME(jsonObject.optString("TAXGUIDETREENAME")) ;
					treeTypeO.setTAXGUIDETREEUUID(jsonObject.optString("TAXGUIDETREEUUID")) ;
					treeTypeO.setTOPTAXGUIDETREEUUID(jsonObject.optString("TOPTAXGUIDETREEUUID")) ;
					
					//创建对应的子集合
					List<ChildEntity> childEntity = new ArrayList<ChildEntity>();
					// Every record is scanned as a possible child, roots included. If a root's own
					// id trims to "", every root, itself among them, matches as its child.
					for (int j = 0; j < jsonArray.length(); j++) {
						// A new ChildEntity is made on each pass. Only those that pass the match
						// below are kept.
						ChildEntity entity = new ChildEntity();
						
						JSONObject childObject = (JSONObject) jsonArray.opt(j);
						String pTOPTAXGUIDETREEUUID = childObject.optString("TOPTAXGUIDETREEUUID").trim();
						String pTAXGUIDETREEUUID = childObject.optString("TAXGUIDETREEUUID").trim();
						
						// Matching is exact string equality on the trimmed ids. A duplicate record
						// appears once for each match, so it is added twice.
						if (TAXGUIDETREEUUID.equals(pTOPTAXGUIDETREEUUID)) {
							entity.setTAXGUIDETREENAME(childObject.optString("TAXGUIDETREENAME"));
							entity.setTAXGUIDETREEUUID(childObject.optString("TAXGUIDETREEUUID"));
							entity.setTOPTAXGUIDETREEUUID(childObject.optString("TOPTAXGUIDETREEUUID"));
							
							List<ChildTreeEntity> childTreeEntityList = new ArrayList<ChildTreeEntity>();
							//创建子集合
							for (int z = 0; z < jsonArray.length(); z++) {
								// This third nested scan makes the worst-case cost grow with the
								// fourth power of the array length.
								JSONObject grandchildObject = (JSONObject) jsonArray.opt(z);
								String ctopTAXGUIDETREEUUID = grandchildObject.optString("TOPTAXGUIDETREEUUID").trim();
								String ctaxGUIDETREEUUID = grandchildObject.optString("TAXGUIDETREEUUID").trim();
								
								// The grandchild's parent id must equal the child's trimmed id.
								// Children are kept in array order.
								if (pTAXGUIDETREEUUID.equals(ctopTAXGUIDETREEUUID)) {
									ChildTreeEntity treeEntity = new ChildTreeEntity();
									treeEntity.setTAXGUIDETREENAME(grandchildObject.optString("TAXGUIDETREENAME"));
									treeEntity.setTAXGUIDETREEUUID(grandchildObject.optString("TAXGUIDETREEUUID"));
									treeEntity.setTOPTAXGUIDETREEUUID(grandchildObject.optString("TOPTAXGUIDETREEUUID"));
									
									List<ChidOtherEntity> otherEntities = new ArrayList<ChidOtherEntity>();

									//创建子子集合
									for (int k = 0; k < jsonArray.length(); k++) {
										// This is the deepest level. Records below a leaf are not
										// collected anywhere.
										JSONObject leafObject = (JSONObject) jsonArray.opt(k);
										String otopTAXGUIDETREEUUID = leafObject.optString("TOPTAXGUIDETREEUUID").trim();
										String otaxGUIDETREEUUID = leafObject.optString("TAXGUIDETREEUUID").trim();
										
										if (ctaxGUIDETREEUUID.equals(otopTAXGUIDETREEUUID)) {
											ChidOtherEntity chidOtherEntity = new ChidOtherEntity();
											chidOtherEntity.setTAXGUIDETREENAME(leafObject.optString("TAXGUIDETREENAME"));
											chidOtherEntity.setTAXGUIDETREEUUID(leafObject.optString("TAXGUIDETREEUUID"));
											chidOtherEntity.setTOPTAXGUIDETREEUUID(leafObject.optString("TOPTAXGUIDETREEUUID"));
											otherEntities.add(chidOtherEntity);
										}
									}
									
									// An empty list is set when no leaves match, so the leaf list
									// is never null.
									treeEntity.setChidOtherList(otherEntities);
									
									childTreeEntityList.add(treeEntity);
								}
							}
							entity.setChildTreeEntity(childTreeEntityList);
							childEntity.add(entity);
						}
						
					}
					
					// A root with no matching children still gets an empty list and is still
					// added.
					treeTypeO.setChildEntity(childEntity); 
					treeTypeOList.add(treeTypeO);
				}
			
		
		}
		taxGuideBean.setTreeTypeOList(treeTypeOList);
		
		//处理treeTypeTList
		JSONArray jsonArrayT = contentJson.optJSONArray("treeTypeT");
		// Builds the same structure as the first block, but from "treeTypeT". The array must
		// likewise be present.
		List<TreeTypeT> treeTypeTList = new ArrayList<TreeTypeT>();
		for (int i = 0; i < jsonArrayT.length(); i++) {
			TreeTypeT treeTypeT = new TreeTypeT();
			JSONObject jsonObject = (JSONObject) jsonArrayT.opt(i);
			String TOPTAXGUIDETREEUUID = jsonObject.optString("TOPTAXGUIDETREEUUID").trim();
			String TAXGUIDETREEUUID = jsonObject.optString("TAXGUIDETREEUUID").trim();
				if ("".equals(TOPTAXGUIDETREEUUID) ) {
					treeTypeT.setTAXGUIDETREENAME(jsonObject.optString("TAXGUIDETREENAME")) ;
					treeTypeT.setTAXGUIDETREEUUID(jsonObject.optString("TAXGUIDETREEUUID")) ;
					treeTypeT.setTOPTAXGUIDETREEUUID(jsonObject.optString("TOPTAXGUIDETREEUUID")) ;
					
					//创建对应的子集合
					List<ChildEntity> childEntity = new ArrayList<ChildEntity>();
					for (int j = 0; j < jsonArrayT.length(); j++) {
						ChildEntity entity = new ChildEntity();
						
						JSONObject childObject = (JSONObject) jsonArrayT.opt(j);
						String pTOPTAXGUIDETREEUUID = childObject.optString("TOPTAXGUIDETREEUUID").trim();
						String pTAXGUIDETREEUUID = childObject.optString("TAXGUIDETREEUUID").trim();
						
						if (TAXGUIDETREEUUID.equals(pTOPTAXGUIDETREEUUID)) {
							entity.setTAXGUIDETREENAME(childObject.optString("TAXGUIDETREENAME"));
							entity.setTAXGUIDETREEUUID(childObject.optString("TAXGUIDETREEUUID"));
							entity.setTOPTAXGUIDETREEUUID(childObject.optString("TOPTAXGUIDETREEUUID"));
							
							List<ChildTreeEntity> childTreeEntityList = new ArrayList<ChildTreeEntity>();
							//创建子集合
							for (int z = 0; z < jsonArrayT.length(); z++) {
								// Unlike the first block, this instance is created before the
								// match test. An unmatched one is simply dropped, so the result is
								// the same.
								ChildTreeEntity treeEntity = new ChildTreeEntity();
								JSONObject grandchildObject = (JSONObject) jsonArrayT.opt(z);
								String ctopTAXGUIDETREEUUID = grandchildObject.optString("TOPTAXGUIDETREEUUID").trim();
								String ctaxGUIDETREEUUID = grandchildObject.optString("TAXGUIDETREEUUID").trim();
								
								if (pTAXGUIDETREEUUID.equals(ctopTAXGUIDETREEUUID)) {
									treeEntity.setTAXGUIDETREENAME(grandchildObject.optString("TAXGUIDETREENAME"));
									treeEntity.setTAXGUIDETREEUUID(grandchildObject.optString("TAXGUIDETREEUUID"));
									treeEntity.setTOPTAXGUIDETREEUUID(grandchildObject.optString("TOPTAXGUIDETREEUUID"));
									
									List<ChidOtherEntity> otherEntities = new ArrayList<ChidOtherEntity>();

									//创建子子集合
									for (int k = 0; k < jsonArrayT.length(); k++) {
										JSONObject leafObject = (JSONObject) jsonArrayT.opt(k);
										String otopTAXGUIDETREEUUID = leafObject.optString("TOPTAXGUIDETREEUUID").trim();
										String otaxGUIDETREEUUID = leafObject.optString("TAXGUIDETREEUUID").trim();
										
										if (ctaxGUIDETREEUUID.equals(otopTAXGUIDETREEUUID)) {
											ChidOtherEntity chidOtherEntity = new ChidOtherEntity();
											chidOtherEntity.setTAXGUIDETREENAME(leafObject.optString("TAXGUIDETREENAME"));
											chidOtherEntity.setTAXGUIDETREEUUID(leafObject.optString("TAXGUIDETREEUUID"));
											chidOtherEntity.setTOPTAXGUIDETREEUUID(leafObject.optString("TOPTAXGUIDETREEUUID"));
											otherEntities.add(chidOtherEntity);
										}
									}
									
									// The leaf list is set even when empty, the same as in the
									// first block.
									treeEntity.setChidOtherList(otherEntities);
									
									childTreeEntityList.add(treeEntity);
								}
							}
							entity.setChildTreeEntity(childTreeEntityList);
							childEntity.add(entity);
						}
						
					}
					
					treeTypeT.setChildEntity(childEntity); 
					treeTypeTList.add(treeTypeT);
				}
			
		}
		// Stored even when empty, so the getter never returns null after parse.
		taxGuideBean.setTreeTypeTList(treeTypeTList);
		
		//处理treeTypeTHList--------------------------------------------------------------------------------
		JSONArray jsonArrayTH = contentJson.optJSONArray("treeTypeTh");
		// The JSON key read just above is "treeTypeTh", with a lowercase h, unlike the list name.
		List<TreeTypeTH> treeTypeTHList = new ArrayList<TreeTypeTH>();
		for (int i = 0; i < jsonArrayTH.length(); i++) {
			TreeTypeTH treeTypeTH = new TreeTypeTH();
			JSONObject jsonObject = (JSONObject) jsonArrayTH.opt(i);
			String TOPTAXGUIDETREEUUID = jsonObject.optString("TOPTAXGUIDETREEUUID").trim();
			String TAXGUIDETREEUUID = jsonObject.optString("TAXGUIDETREEUUID").trim();
			
				// Same root rule: a blank or missing parent id after trimming makes a root.
				if ("".equals(TOPTAXGUIDETREEUUID) ) {
					treeTypeTH.setTAXGUIDETREENAME(jsonObject.optString("TAXGUIDETREENAME")) ;
					treeTypeTH.setTAXGUIDETREEUUID(jsonObject.optString("TAXGUIDETREEUUID")) ;
					treeTypeTH.setTOPTAXGUIDETREEUUID(jsonObject.optString("TOPTAXGUIDETREEUUID")) ;
					
					//创建对应的子集合
					List<ChildEntity> childEntity = new ArrayList<ChildEntity>();
					for (int j = 0; j < jsonArrayTH.length(); j++) {
						ChildEntity entity = new ChildEntity();
						
						JSONObject childObject = (JSONObject) jsonArrayTH.opt(j);
						String pTOPTAXGUIDETREEUUID = childObject.optString("TOPTAXGUIDETREEUUID").trim();
						String pTAXGUIDETREEUUID = childObject.optString("TAXGUIDETREEUUID").trim();
						
						if (TAXGUIDETREEUUID.equals(pTOPTAXGUIDETREEUUID)) {
							entity.setTAXGUIDETREENAME(childObject.optString("TAXGUIDETREENAME"));
							entity.setTAXGUIDETREEUUID(childObject.optString("TAXGUIDETREEUUID"));
							entity.setTOPTAXGUIDETREEUUID(childObject.optString("TOPTAXGUIDETREEUUID"));
							
							List<ChildTreeEntity> childTreeEntityList = new ArrayList<ChildTreeEntity>();
							//创建子集合
							for (int z = 0; z < jsonArrayTH.length(); z++) {
								// This instance is also created before the test and is only added
								// on a match.
								ChildTreeEntity treeEntity = new ChildTreeEntity();
								JSONObject grandchildObject = (JSONObject) jsonArrayTH.opt(z);
								String ctopTAXGUIDETREEUUID = grandchildObject.optString("TOPTAXGUIDETREEUUID").trim();
								String ctaxGUIDETREEUUID = grandchildObject.optString("TAXGUIDETREEUUID").trim();
								
								if (pTAXGUIDETREEUUID.equals(ctopTAXGUIDETREEUUID)) {
									treeEntity.setTAXGUIDETREENAME(grandchildObject.optString("TAXGUIDETREENAME"));
									treeEntity.setTAXGUIDETREEUUID(grandchildObject.optString("TAXGUIDETREEUUID"));
									treeEntity.setTOPTAXGUIDETREEUUID(grandchildObject.optString("TOPTAXGUIDETREEUUID"));
									List<ChidOtherEntity> otherEntities = new ArrayList<ChidOtherEntity>();

									//创建子子集合
									for (int k = 0; k < jsonArrayTH.length(); k++) {
										JSONObject leafObject = (JSONObject) jsonArrayTH.opt(k);
										String otopTAXGUIDETREEUUID = leafObject.optString("TOPTAXGUIDETREEUUID").trim();
										String otaxGUIDETREEUUID = leafObject.optString("TAXGUIDETREEUUID").trim();
										
										if (ctaxGUIDETREEUUID.equals(otopTAXGUIDETREEUUID)) {
											ChidOtherEntity chidOtherEntity = new ChidOtherEntity();
											chidOtherEntity.setTAXGUIDETREENAME(leafObject.optString("TAXGUIDETREENAME"));
											chidOtherEntity.setTAXGUIDETREEUUID(leafObject.optString("TAXGUIDETREEUUID"));
											chidOtherEntity.setTOPTAXGUIDETREEUUID(leafObject.optString("TOPTAXGUIDETREEUUID"));
											otherEntities.add(chidOtherEntity);
										}
									}
									
									treeEntity.setChidOtherList(otherEntities);
									
									childTreeEntityList.add(treeEntity);
								}
							}
							entity.setChildTreeEntity(childTreeEntityList);
							childEntity.add(entity);
						}
						
					}
					
					treeTypeTH.setChildEntity(childEntity); 
					treeTypeTHList.add(treeTypeTH);
				}
			
		}
		// All three lists are now set, so none of the getters returns null.
		taxGuideBean.setTreeTypeTHList(treeTypeTHList);
		return taxGuideBean;
	}
}
