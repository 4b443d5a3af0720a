/*
 * Fetches one file report and shows it as an expandable list of segments. onCreate binds the views
 * and adapter before sending the request, so result finds adapter and listView already set.
 * requestData builds the request from the intent's _Sname extra. result, given the server's reply
 * text, validates it through verifyResult and refills the shared data list with parseFilesData.
 */
package com.gartevex.files;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.alibaba.fastjson.JSON;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.google.gson.Gson;
import com.gartevex.files.adapter.TaxFilesAdapter;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.ConditionReqBean;
import com.gartevex.files.model.FilesSegmentInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FilesDetailType0Activity extends BaseFilesActivity {

	private ExpandableListView listView;
	/**
	 * Handed to the adapter in initView and changed in place by result.
	 */
	private List<FilesSegmentInfo> data = new ArrayList<FilesSegmentInfo>();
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
		// The title is derived from the same _Sname extra that requestData sends.
		back.setText(DataUtils.getTitleName(getIntent().getStringExtra("_Sname")));

		adapter = new TaxFilesAdapter(FilesDetailType0Activity.this, data);
		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);
	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		Log.d("", result);
		BaseFilesResultInfo filesResult = JSON.parseObject(result, BaseFilesResultInfo.class);
		if (verifyResult(filesResult)) {
			// Cleared and refilled rather than reassigned, so the list object given to the adapter
			// stays the one that changes.
			data.clear();
			data.addAll(parseFilesData(result));
			adapter.notifyDataSetChanged();
			// Each group up to the view's count is expanded so segments show their items without a
			// tap.
			int groupCount = listView.getCount();
			for (int i = 0; i < groupCount; i++) {
				listView.expandGroup(i);
			}
			// An empty parse, including one stopped early by a JSONException, shows a no-data
			// toast.
			if (data.size() == 0) {
				Toast.makeText(mActivity, "非常抱歉,暂无相关信息!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 按服务名组装请求内容并发送
	 */
	private void requestData() {
		// The request is a Head/Content envelope typed REQ, serialized with Gson and posted as the
		// single form field msg.
		Head head = new Head();
		head.set_Sname(getIntent().getStringExtra("_Sname"));
		head.set_Type("REQ");
		Data data = new Data();
		data.set_Head(head);
		// SN081100, SN081500, SN081600 and SN081700 send the yearno extra, SN082003 sends
		// taxFileId, and any other service sends an empty content object.
		if (head.get_Sname().equals("SN081100") || head.get_Sname().equals("SN081500")
				|| head.get_Sname().equals("SN081600") || head.get_Sname().equals("SN081700")) {
			String yearno = getIntent().getStringExtra("yearno");
			ConditionReqBean reqBean = new ConditionReqBean();
			reqBean.setYearno(yearno);
			data.set_Content(reqBean);
		} else if (head.get_Sname().equals("SN082003")) {
			String taxFileId = getIntent().getStringExtra("taxFileId");
			ConditionReqBean reqBean = new ConditionReqBean();
			reqBean.setTaxFileId(taxFileId);
			data.set_Content(reqBean);
		} else {
			data.set_Content(new Object());
		}

		// Without a connection nothing is sent and the user only sees a toast.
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
