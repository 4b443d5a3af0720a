/*
 * Fills one expandable list from two services, fetched one after the other. requestData opens a
 * progress dialog and posts SN080400. When that reply passes verifyResult, result replaces the
 * list contents with its groups and calls requestOtherData, which posts SN080401. The second reply
 * is appended after the first groups and every group is expanded. The same data list is handed to
 * TaxFilesAdapter in initView and is only ever changed in place, never reassigned.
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
import com.gartevex.files.adapter.TaxFilesAdapter;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.FilesSegmentInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FilesIndividualEvaActivity extends BaseFilesActivity {
	private List<FilesSegmentInfo> data = new ArrayList<FilesSegmentInfo>();
	private ExpandableListView listView;
	private TaxFilesAdapter adapter;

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
				finish();
			}
		});
		back.setText(DataUtils.getTitleName("SN080400"));
		adapter = new TaxFilesAdapter(this, data);
		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		// A null group indicator removes the default expand and collapse arrow from each group
		// header.
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);

	}

	@Override
	protected void result(String result) {
		Log.d("", result);
		BaseFilesResultInfo filesResult = JSON.parseObject(result,
				BaseFilesResultInfo.class);
		if (verifyResult(filesResult)) {
			// The service code in the reply head picks the branch. SN080400 is the first reply.
			// Any other verified reply is taken as the SN080401 one and appended.
			if (!filesResult.get_Head()._Sname.equals("SN080400")) {
				data.addAll(parseFilesData(result));
				adapter.notifyDataSetChanged();
				// Every group is expanded by index after the adapter is told about the new rows.
				// For example, 3 groups from the first reply plus 2 from the second expand groups
				// 0 to 4.
				for (int i = 0; i < data.size(); i++)
					listView.expandGroup(i);
				// The progress dialog opened in requestData stays up across both requests and is
				// closed only here, on a failed check, or when the second request can't be sent.
				hideProgressDialog();
			} else {
				// Clearing first means a repeated SN080400 reply replaces the groups instead of
				// adding them a second time.
				data.clear();
				data.addAll(parseFilesData(result));
				// This relabels the last parsed group, when there is one.
				if (data.size() > 0)
					data.get(data.size() - 1).setLable("房屋、土地、车船情况登记信息");
				requestOtherData();
			}
		} else {
			hideProgressDialog();
		}
	}

	private void requestOtherData() {
		Head head = new Head();
		head.set_Sname("SN080401");
		head.set_Type("REQ");

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(new Object());

		if (isNetworkConnected(mActivity)) {
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("msg", headStr));
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
			// Without a network the second request is never posted, so no further reply will reach
			// result, and the dialog has to be closed here.
			hideProgressDialog();
		}
	}

	private void requestData() {
		Head head = new Head();
		head.set_Sname("SN080400");
		head.set_Type("REQ");

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(new Object());

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("msg", headStr));
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

}
