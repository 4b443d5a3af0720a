/*
 * Loads and checks file data for file screens. verifyResult inspects a response's head code and
 * reacts to failures, and the two parse methods turn the raw JSON reply into model lists.
 * FilesDetailType0Activity, for example, first passes the fastjson-parsed envelope to
 * verifyResult. Only when that returns true does it hand the same raw string to parseFilesData.
 * Parsing walks the tree with org.json and gives leaf objects to fastjson for bean mapping, while
 * listToSegment flattens table-style lists into label/value items so lists and paragraphs leave in
 * one shape.
 */
package com.gartevex.files;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.rent.activity.BaseActivity;
import com.example.rent.activity.LoginActivity;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.Condition;
import com.gartevex.files.model.FilesListSegmentInfo;
import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.model.FilesSegmentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFilesActivity extends BaseActivity {

	/**
	 * 验证返回的消息是否正确
	 */
	public boolean verifyResult(BaseFilesResultInfo filesResult) {
		// Returns true only when the head's ResCode is SYS0000; any other code shows the server's
		// ResMsg as a toast and returns false.
		boolean verified = false;
		// a failed request ("") parses to null: nothing to show
		if (filesResult == null)
			return verified;
		if (!filesResult.get_Head().get_ResCode().equals("SYS0000")) {
			Toast.makeText(this, filesResult.get_Head().get_ResMsg(), Toast.LENGTH_SHORT).show();

			// SYS0005 also opens LoginActivity, and finish() removes this screen so Back does not
			// return to it.
			if (filesResult.get_Head().get_ResCode().equals("SYS0005")) {
				// 返回登录界面
				Intent intent = new Intent();
				intent.setClass(mActivity, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			verified = true;
		}
		return verified;
	}

	/**
	 * Builds the condition list from _Content, whose array may be keyed conditions or Conditions.
	 * A JSONException stops the walk and returns the conditions already added, so a bad entry
	 * midway yields a shorter list rather than an empty one.
	 */
	public List<Condition> parseFilesCondition(String result) {
		List<Condition> data = new ArrayList<Condition>();
		try {

			JSONObject jsonObject = new JSONObject(result);
			JSONObject content = jsonObject.optJSONObject("_Content");
			JSONArray jsonArray;
			if (content.has("conditions")) {
				jsonArray = content.getJSONArray("conditions");
			} else {
				jsonArray = content.getJSONArray("Conditions");
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Condition condition = new Condition();
				condition.setLable(json.getString("lable"));
				condition.setName(json.getString("name"));
				condition.setType(json.getString("type"));
				// A select condition carries an array of {lable, value} options in value; every
				// other type carries value as a single string.
				if (json.getString("type").equals("select")) {
					JSONArray jsonArr = json.getJSONArray("value");
					for (int j = 0; j < jsonArr.length(); j++) {
						JSONObject jsonTemp = jsonArr.getJSONObject(j);
						condition.getValues().add(
								new Condition.ItemValue(jsonTemp.getString("lable"), jsonTemp.getString("value")));
					}
				} else {
					condition.setValue(json.getString("value"));
				}

				data.add(condition);
			}

			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Each entry of _Content.segments becomes one FilesSegmentInfo: 段落 entries are assembled here,
	 * 列表 entries go through listToSegment, and entries of any other type are skipped. As in
	 * parseFilesCondition, a JSONException returns the segments finished before it.
	 */
	public List<FilesSegmentInfo> parseFilesData(String result) {
		List<FilesSegmentInfo> data = new ArrayList<FilesSegmentInfo>();
		try {

			JSONObject jsonObject = new JSONObject(result);
			JSONObject content = (JSONObject) jsonObject.opt("_Content");

			JSONArray jsonArray = content.getJSONArray("segments");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = (JSONObject) jsonArray.get(i);
				if (json.getString("type").equals("段落")) {
					FilesSegmentInfo segmentInfo = new FilesSegmentInfo();
					segmentInfo.setType("段落");
					segmentInfo.setLable(json.getString("lable"));
					// optBoolean and optInt turn missing paging fields into false and 0 instead of
					// throwing.
					segmentInfo.setPaging(json.optBoolean("isPaging"));
					segmentInfo.setPage(json.optInt("page"));
					segmentInfo.setTotalPage(json.optInt("totalPage"));

					JSONArray jsonArr = json.getJSONArray("value");
					for (int j = 0; j < jsonArr.length(); j++) {
						// A paragraph's value may hold items wrapped in an inner array or as bare
						// objects, and both branches apply the same rules.
						if (jsonArr.get(j) instanceof JSONArray) {
							JSONArray jsonObjOrListArr = (JSONArray) jsonArr.get(j);
							for (int k = 0; k < jsonObjOrListArr.length(); k++) {
								JSONObject jsonObjOrList = (JSONObject) jsonObjOrListArr.get(k);
								if (jsonObjOrList.getString("type").equals("项目")) {
									// A 项目 whose value is an array acts as a group, and only its
									// children typed 项目 become items; otherwise the object itself
									// maps to one FilesProjectInfo.
									if (jsonObjOrList.get("value") instanceof JSONArray) {
										JSONArray jsonArrProject = jsonObjOrList.getJSONArray("value");
										for (int l = 0; l < jsonArrProject.length(); l++) {
											if (jsonArrProject.getJSONObject(l).getString("type").equals("项目")) {
												FilesProjectInfo filesProjectInfo = JSON.parseObject(jsonArrProject.getJSONObject(l).toString(), FilesProjectInfo.class);
												segmentInfo.getValue().add(filesProjectInfo);
											}
										}
									} else {
										FilesProjectInfo filesProjectInfo = JSON.parseObject(jsonObjOrList.toString(),
												FilesProjectInfo.class);
										segmentInfo.getValue().add(filesProjectInfo);
									}
								} else if (jsonObjOrList.getString("type").equals("列表")) {
									FilesListSegmentInfo filesListSegmentInfo = JSON.parseObject(
											jsonObjOrList.toString(), FilesListSegmentInfo.class);
									// A 列表 nested in a paragraph overwrites the paragraph's type,
									// paging, page, totalPage and itemSum with the list's, and
									// appends the list's items after those already collected; with
									// two lists the later one's settings win.
									FilesSegmentInfo segmentInfoTemp = listToSegment(filesListSegmentInfo);
									segmentInfo.setType(segmentInfoTemp.getType());
									segmentInfo.setPaging(segmentInfoTemp.isPaging());
									segmentInfo.setPage(segmentInfoTemp.getPage());
									segmentInfo.setTotalPage(segmentInfoTemp.getTotalPage());
									segmentInfo.getValue().addAll(segmentInfoTemp.getValue());
									segmentInfo.setItemSum(segmentInfoTemp.getItemSum());
								}
							}

						} else if (jsonArr.get(j) instanceof JSONObject) {
							JSONObject jsonObjOrList = (JSONObject) jsonArr.get(j);
							if (jsonObjOrList.getString("type").equals("项目")) {
								if (jsonObjOrList.get("value") instanceof JSONArray) {
									JSONArray jsonArrProject = jsonObjOrList.getJSONArray("value");
									for (int l = 0; l < jsonArrProject.length(); l++) {
										if (jsonArrProject.getJSONObject(l).getString("type").equals("项目")) {
											FilesProjectInfo filesProjectInfo = JSON.parseObject(
													jsonArrProject.getJSONObject(l).toString(), FilesProjectInfo.class);
											segmentInfo.getValue().add(filesProjectInfo);
										}
									}
								} else {
									FilesProjectInfo filesProjectInfo = JSON.parseObject(jsonObjOrList.toString(),
											FilesProjectInfo.class);
									segmentInfo.getValue().add(filesProjectInfo);
								}
							} else if (jsonObjOrList.getString("type").equals("列表")) {
								FilesListSegmentInfo filesListSegmentInfo = JSON.parseObject(jsonObjOrList.toString(),
										FilesListSegmentInfo.class);
								FilesSegmentInfo segmentInfoTemp = listToSegment(filesListSegmentInfo);
								segmentInfo.setType(segmentInfoTemp.getType());
								segmentInfo.setPaging(segmentInfoTemp.isPaging());
								segmentInfo.setPage(segmentInfoTemp.getPage());
								segmentInfo.setTotalPage(segmentInfoTemp.getTotalPage());
								segmentInfo.getValue().addAll(segmentInfoTemp.getValue());
								segmentInfo.setItemSum(segmentInfoTemp.getItemSum());
							}
						}
					}
					data.add(segmentInfo);
				} else if (json.getString("type").equals("列表")) {
					// A top-level 列表 is converted whole and keeps its own label and paging fields.
					FilesListSegmentInfo listSegmentInfo = JSON.parseObject(json.toString(), FilesListSegmentInfo.class);
					data.add(listToSegment(listSegmentInfo));
				}
			}

			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	// 第一行是列名，其余各行按列名转换为项目
	private FilesSegmentInfo listToSegment(FilesListSegmentInfo filesListSegmentInfo) {
		// Copies the header fields, then emits one 项目 per header column for each row after the
		// first. Example: rows [[Name, Amount], [A, 1], [B]] give itemSum 2 and items Name=A,
		// Amount=1, Name=B, Amount="". Cells beyond the header width are ignored. With no rows,
		// the segment has no items and itemSum is left unset.
		FilesSegmentInfo segmentInfo = new FilesSegmentInfo();
		segmentInfo.setLable(filesListSegmentInfo.getLable());
		segmentInfo.setType(filesListSegmentInfo.getType());
		segmentInfo.setPaging(filesListSegmentInfo.isPaging());
		segmentInfo.setPage(filesListSegmentInfo.getPage());
		segmentInfo.setTotalPage(filesListSegmentInfo.getTotalPage());

		if (filesListSegmentInfo.getValue().size() > 0) {
			segmentInfo.setItemSum(filesListSegmentInfo.getValue().get(0).size());
			List<String> names = filesListSegmentInfo.getValue().get(0);
			for (int i = 1; i < filesListSegmentInfo.getValue().size(); i++) {
				for (int j = 0; j < names.size(); j++) {
					FilesProjectInfo projectInfo = new FilesProjectInfo();
					projectInfo.setLable(j < names.size() ? names.get(j) : "");
					projectInfo.setType("项目");
					// a row with fewer cells than the header shows the missing ones empty
					projectInfo.setValue(j < filesListSegmentInfo.getValue().get(i).size() ? filesListSegmentInfo.getValue().get(i).get(j) : "");
					segmentInfo.getValue().add(projectInfo);
				}
			}
			return segmentInfo;
		} else {
			return segmentInfo;
		}

	}
}
