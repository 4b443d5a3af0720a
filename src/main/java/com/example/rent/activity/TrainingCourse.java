/*
 * Shows the details of one training course and offers its attachment link. onCreate takes the
 * course UUID and an optional attachment URL from the intent. It wires the attachment button only
 * when the URL is non-empty. It then calls getdata. getdata wraps the UUID in a Head/Content
 * envelope for interface SN060002, serializes it with Gson and posts it as a single form field.
 * result parses the reply JSON and fills the twelve detail views when the head code is SYS0000;
 * otherwise it toasts the server's message.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingCourse extends BaseActivity {

	private TextView back;// 标题
	/**
	 * Sent as the UUID of the request content; if the "uId" extra is missing it is null and the
	 * request carries no UUID.
	 */
	private String uuid;//接收UUID
	/**
	 * Stays null when the "url" extra is absent; an empty string is treated the same way by the
	 * check below.
	 */
	private String url;
	private TextView COURSENAME;//课程名
	private TextView TEACHTIME;//授课时间
	private TextView TEACHPLACE;//授课地点
	private TextView ORGANIZERS;//组织者
	private TextView TEACHERNAME;//老师姓名
	private TextView ENROLLMENTQUOTA;//报名人数
	private TextView ORGCOUNT;//已报名机构数
	private TextView REGISTRATIONTIME;//报名开始时间
	private TextView ENDTIME;//报名结束时间
	private TextView CLICKNUM;//点击数
	private TextView TRADE;//所属行业
	private TextView ANAREA;//区域
	private Button DOWNLOADURL;//课程附件
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.training_course);
		Intent intent = this.getIntent();
		uuid = intent.getStringExtra("uId");
		if (intent.getStringExtra("url") != null) {
			url = intent.getStringExtra("url");
		}
		COURSENAME = (TextView)findViewById(R.id.COURSENAME);
		TEACHTIME = (TextView)findViewById(R.id.TEACHTIME);
		TEACHPLACE = (TextView)findViewById(R.id.TEACHPLACE);
		ORGANIZERS = (TextView)findViewById(R.id.ORGANIZERS);
		TEACHERNAME = (TextView)findViewById(R.id.TEACHERNAME);
		ENROLLMENTQUOTA = (TextView)findViewById(R.id.ENROLLMENTQUOTA);
		ORGCOUNT = (TextView)findViewById(R.id.ORGCOUNT);
		REGISTRATIONTIME = (TextView)findViewById(R.id.REGISTRATIONTIME);
		ENDTIME = (TextView)findViewById(R.id.ENDTIME);
		CLICKNUM = (TextView)findViewById(R.id.CLICKNUM);
		TRADE = (TextView)findViewById(R.id.TRADE);
		ANAREA = (TextView)findViewById(R.id.ANAREA);
		DOWNLOADURL = (Button)findViewById(R.id.DOWNLOADURL);
		// Only a non-empty url gets a click listener. With null or "" the button label becomes the
		// no-attachment text and tapping it does nothing.
		if(url!=null && !"".equals(url)){
			DOWNLOADURL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_VIEW with the parsed URI lets the system choose an app that can open
					// the link, typically a browser for an http address.
					Uri uri = Uri.parse(url);
					Intent intent =new Intent(Intent.ACTION_VIEW,uri);
					startActivity(intent);
				}
			});
		}else{
			DOWNLOADURL.setText("无附件");
		}
		
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrainingCourse.this.finish();
			}
		});
		// The request is started only after every detail view has been looked up, because result
		// writes into those fields.
		getdata();
	}

	/**
	 * 获取数据
	 */
	private void getdata() {
		// The head names the interface and marks the message as a request; the content carries
		// only the course UUID.
		Head head = new Head();
		head.set_Sname("SN060002");//接口编号
		head.set_Type("REQ");
		OnLineResultInfo content = new OnLineResultInfo();
		content.setUUID(uuid);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(content);
		// When offline, no dialog is shown and no request is sent, so the detail views keep their
		// layout text.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The whole envelope becomes one JSON string, sent as the single form parameter "msg".
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			BasicNameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else {
			this.ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void result(String result) {
		// The dialog is hidden before parsing, so it also disappears when the reply is not valid
		// JSON.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// A reply without "_Head" throws JSONException, which is caught below and only
			// printed. optString returns "" for a missing code, which falls to the error branch.
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				// Each optString returns "" for a field that is absent from "_Content", so a
				// missing field blanks only its own view.
				JSONObject content = (JSONObject) json.opt("_Content");
				COURSENAME.setText(content.optString("COURSENAME"));
				TEACHTIME.setText(content.optString("TEACHTIME"));
				TEACHPLACE.setText(content.optString("TEACHPLACE"));
				ORGANIZERS.setText(content.optString("ORGANIZERS"));
				TEACHERNAME.setText(content.optString("TEACHERNAME"));
				ENROLLMENTQUOTA.setText(content.optString("ENROLLMENTQUOTA"));
				ORGCOUNT.setText(content.optString("ORGCOUNT"));
				REGISTRATIONTIME.setText(content.optString("REGISTRATIONTIME"));
				ENDTIME.setText(content.optString("ENDTIME"));
				CLICKNUM.setText(content.optString("CLICKNUM"));
				TRADE.setText(content.optString("TRADE"));
				ANAREA.setText(content.optString("ANAREA"));
			} else {
				// Any code other than SYS0000 shows the server's "_ResMsg" text and leaves the
				// detail views unchanged.
				String msg = head.optString("_ResMsg");
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
