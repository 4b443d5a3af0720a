/*
 * Shows one records page for service code SN080200 as an expandable list. onCreate builds the list
 * over the shared data field, then requestData posts the request. The reply arrives in result,
 * which turns every segment into a FilesSegmentInfo and refreshes the adapter. The reply's
 * segments come in two shapes, so result reads the raw JSON itself and sends each list-shaped
 * segment through listToSegment before swapping the new rows in.
 */
package com.gartevex.files;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.alibaba.fastjson.JSON;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.google.gson.Gson;
import com.gartevex.files.adapter.RegAdapter;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.FilesListSegmentInfo;
import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.model.FilesSegmentInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilsCollAppraisalActivity extends BaseFilesActivity {
	/**
	 * The adapter is given this same instance in initView, so result clears and refills it rather
	 * than assigning a new list.
	 */
	private List<FilesSegmentInfo> data = new ArrayList<FilesSegmentInfo>();
	private RegAdapter adapter;
	private ExpandableListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_files_detail);
		initView();
		requestData();
	}

	@Override
	protected void initView() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FilsCollAppraisalActivity.this.finish();
			}
		});
		// The back button also carries the page title, looked up by the same service code the
		// request uses.
		back.setText(DataUtils.getTitleName("SN080200"));
		adapter = new RegAdapter(this, data);
		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);

	}

	@Override
	protected void result(String result) {
		// The progress dialog is closed first, so it closes even when verification fails or
		// parsing throws below.
		hideProgressDialog();
		// 解析result

		Log.d("", result);
		BaseFilesResultInfo filesResult = JSON.parseObject(result,
				BaseFilesResultInfo.class);
		// The fastjson parse into BaseFilesResultInfo only feeds verifyResult. The segments are
		// read again with org.json because one typed model cannot hold both segment shapes.
		if (verifyResult(filesResult)) {

			try {
				JSONObject reply = new JSONObject(result);

				JSONObject content = (JSONObject) reply.opt("_Content");
				// If the segments array is empty, get(0) below throws JSONException. The catch
				// only prints it, and the list keeps its old rows.
				JSONArray segmentArray = content.getJSONArray("segments");
				List<FilesSegmentInfo> newData = new ArrayList<FilesSegmentInfo>();
				// 第一段为普通段，其余为列表段
				JSONObject firstJson = (JSONObject) segmentArray.get(0);
				FilesSegmentInfo firstSegment = JSON.parseObject(
						firstJson.toString(), FilesSegmentInfo.class);
				newData.add(firstSegment);
				// Example: a reply with three segments yields one plain segment and two converted
				// list segments, kept in reply order.
				for (int i = 1; i < segmentArray.length(); i++) {
					JSONObject json = (JSONObject) segmentArray.get(i);
					FilesListSegmentInfo listSegmentInfo = JSON.parseObject(
							json.toString(), FilesListSegmentInfo.class);
					newData.add(listToSegment(listSegmentInfo));
				}

				// The shared list is changed only after every segment has converted, so a parse
				// failure part way through keeps the old rows on screen.
				data.clear();
				data.addAll(newData);

				adapter.notifyDataSetChanged();
				// Expands each position so the segments open with their items shown, without
				// needing a tap.
				int groupCount = listView.getCount();
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Builds the request envelope: a head that names the service and marks the message as a
		// request, and an empty content object.
		Head head = new Head();
		head.set_Sname("SN080200");
		head.set_Type("REQ");
		// This local Data named data hides the list field of the same name; only the request
		// envelope is meant from here on.
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(new Object());

		// With no network the user gets a toast and no request is sent, so the list stays empty.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");

			Gson gson = new Gson();
			String headStr = gson.toJson(data); // 将数据类型转换成json串
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The whole envelope travels as one form parameter named msg.
			params.add(new BasicNameValuePair("msg", headStr));
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	// 列表段：第一行为列名，其余每行的各列转为一个项目
	private FilesSegmentInfo listToSegment(
			FilesListSegmentInfo filesListSegmentInfo) {
		FilesSegmentInfo segmentInfo = new FilesSegmentInfo();
		segmentInfo.setLable(filesListSegmentInfo.getLable());
		segmentInfo.setType(filesListSegmentInfo.getType());
		// Each data row must have no more cells than the header row, or names.get throws.
		segmentInfo.setItemSum(filesListSegmentInfo.getValue().get(0).size());
		List<String> names = filesListSegmentInfo.getValue().get(0);
		// Example: value [["A","B"],["1","2"],["3","4"]] gives itemSum 2 and four items: A=1, B=2,
		// A=3, B=4, each typed 项目.
		for (int i = 1; i < filesListSegmentInfo.getValue().size(); i++) {
			for (int j = 0; j < filesListSegmentInfo.getValue().get(i).size(); j++) {
				FilesProjectInfo projectInfo = new FilesProjectInfo();
				projectInfo.setLable(names.get(j));
				projectInfo.setType("项目");
				projectInfo.setValue(filesListSegmentInfo.getValue().get(i)
						.get(j));
				segmentInfo.getValue().add(projectInfo);
			}
		}
		return segmentInfo;
	}

}
