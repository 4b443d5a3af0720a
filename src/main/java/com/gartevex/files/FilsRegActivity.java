/*
 * Shows the records page for service code SN080100 as an expandable list. onCreate sets up the
 * list and then posts the request. result verifies the reply, which fastjson maps straight into
 * FilesRegisterResult segments. It then swaps those segments into the adapter's list and expands
 * every group.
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
import com.gartevex.files.model.FilesRegisterResult;
import com.gartevex.files.model.FilesSegmentInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FilsRegActivity extends BaseFilesActivity {
	/**
	 * The adapter holds this same instance, so result refills it in place instead of replacing it.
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
				FilsRegActivity.this.finish();
			}
		});
		// The title and the request share the service code SN080100.
		back.setText(DataUtils.getTitleName("SN080100"));
		adapter = new RegAdapter(this, data);
		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);

	}

	@Override
	protected void result(String result) {
		// The dialog is closed before verification, so it also closes when a reply is rejected.
		hideProgressDialog();
		// 解析result

		Log.d("", result);
		FilesRegisterResult filesResult = JSON.parseObject(result,
				FilesRegisterResult.class);
		if (verifyResult(filesResult)) {
			data.clear();
			// get_Content() and getSegments() never return null, so a reply without content just
			// empties the list.
			data.addAll(filesResult.get_Content().getSegments());
			adapter.notifyDataSetChanged();
			// Expands each position so the segments show their items without a tap.
			int groupCount = listView.getCount();
			for (int i = 0; i < groupCount; i++) {
				listView.expandGroup(i);
			}
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		Head head = new Head();
		head.set_Sname("SN080100");
		head.set_Type("REQ");
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(new Object());

		// With no network only a toast appears and the list stays empty. Otherwise the envelope is
		// sent as one msg form field.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");

			Gson gson = new Gson();
			String headStr = gson.toJson(data); // 将数据类型转换成json串
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("msg", headStr));
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

}
