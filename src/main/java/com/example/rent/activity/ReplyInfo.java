/*
 * Shows one letter and its reply, fetched by one of two requests chosen in onCreate. With no
 * "name" extra it asks by letterUuid; otherwise it sends the name and pwd extras as query number
 * and password. Both requests share result, which fills seven labels from the first letterInfo
 * element and keeps DOWNURL for the file-name tap. The "activity" extra only changes the back
 * label's text.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.MailSearchbean;
import com.example.rent.model.Uuid;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInfo extends BaseActivity {
	private TextView back;
	/**
	 * Taken from the "letterUuid" extra, as ReplyActivity's rows pass it; only getdata reads it.
	 */
	private String letterUuid;
	/**
	 * A null name selects getdata, otherwise getdata1 sends name and pwd; activity is only tested
	 * for null.
	 */
	private String name, pwd,activity;
	private TextView LETTERTITLE, DEALSTATUS, LETTERCONTENT,REPLAYCONTENT;
	private TextView REPLAYORG,DEALTIME,FILENAME;
	private String DOWNURL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_info);
		Intent intent = getIntent();
		// Each extra is copied only when present, so absent ones leave their field null.
		if (intent.getStringExtra("letterUuid") != null) {
			letterUuid = intent.getStringExtra("letterUuid");
		}
		if (intent.getStringExtra("name") != null) {
			name = intent.getStringExtra("name");
		}
		if (intent.getStringExtra("pwd") != null) {
			pwd = intent.getStringExtra("pwd");
		}
		if (intent.getStringExtra("activity") != null) {
			activity = intent.getStringExtra("activity");
		}
		DEALSTATUS=(TextView) findViewById(R.id.DEALSTATUS);
		LETTERTITLE=(TextView) findViewById(R.id.LETTERTITLE);
		LETTERCONTENT=(TextView) findViewById(R.id.LETTERCONTENT);
		REPLAYCONTENT=(TextView) findViewById(R.id.REPLAYCONTENT);
		REPLAYORG=(TextView) findViewById(R.id.REPLAYORG);
		DEALTIME=(TextView) findViewById(R.id.DEALTIME);
		FILENAME=(TextView) findViewById(R.id.FILENAME);
		FILENAME.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DOWNURL is only set after a successful reply, and is "" for a letter without a
				// file. A tap before that or without a file does nothing.
				if (DOWNURL == null || "".equals(DOWNURL)) {
					return;
				}
				Uri uri = Uri.parse(DOWNURL);
				// An ACTION_VIEW intent hands the URL to whichever installed app handles its
				// scheme.
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		back = (TextView) findViewById(R.id.back);
		if (activity != null) {
			back.setText("查询回复");
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A non-null name wins even if letterUuid was also supplied.
		if (name == null) {
			getdata();
		} else {
			getdata1();
		}
	}
	
	
	/**
	 * Posts service SN030012 with the query number and password. pwd is still null if only name
	 * was passed, and Gson by default leaves null fields out of the JSON.
	 */
	private void getdata1() {
		Head head = new Head();
		head.set_Sname("SN030012");
		head.set_Type("REQ");
		MailSearchbean query = new MailSearchbean();
		query.setLetterQueryNum(name);
		query.setLetterQuyPwd(pwd);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}


	/**
	 * Posts service SN030011 with letterUuid wrapped in a Uuid object, in the same envelope and
	 * msg field as getdata1.
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030011");
		head.set_Type("REQ");
		Uuid query = new Uuid();
		query.setLetterUuid(letterUuid);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		// Dismissed first, so a parse failure can't leave it showing.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {

				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				// Shows only the first element of letterInfo. A missing or empty array shows no
				// letter.
				JSONArray letterInfo = jsonObject.optJSONArray("letterInfo");
				if (letterInfo == null || letterInfo.length() == 0) {
					Toast.makeText(mActivity, "没有获取到相关数据", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject jsonObject1 = (JSONObject) letterInfo.opt(0);
				// optString gives "" for a missing key, so an absent field shows as an empty label
				// rather than throwing.
				LETTERTITLE.setText(jsonObject1.optString("LETTERTITLE"));
				DEALSTATUS.setText(jsonObject1.optString("DEALSTATUS"));
				LETTERCONTENT.setText(jsonObject1.optString("LETTERCONTENT"));
				FILENAME.setText(jsonObject1.optString("FILENAME"));
				REPLAYCONTENT.setText(jsonObject1.optString("REPLAYCONTENT"));
				REPLAYORG.setText(jsonObject1.optString("REPLAYORG"));
				DEALTIME.setText(jsonObject1.optString("DEALTIME"));
				// Replaced on each successful reply, so the file-name tap opens the link of the
				// letter now shown.
				DOWNURL=jsonObject1.optString("DOWNURL");
			} else {
				// Any other code shows the server's _ResMsg and keeps whatever the labels held.
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
