/*
 * Lets the user enter a letter query number and password, and opens ReplyInfo with both when
 * neither is blank after trimming. getdata builds the matching SN030012 request from the same two
 * fields, and result does nothing with its input.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.MailSearchbean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MailSearch extends BaseActivity {
	private Button btn;
	private EditText name, pwd;
	private TextView back;
	private String title, themecode, complainType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints_login);

		back = (TextView) findViewById(R.id.back);
		back.setText("查询回复");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);

		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the check, so input made only of spaces counts as
				// empty and shows the toast instead of opening ReplyInfo.
				if (!"".equals(name.getText().toString().trim())
						&& !"".equals(pwd.getText().toString().trim())) {
					Intent intent = new Intent();
					intent.putExtra("name", name.getText().toString().trim());
					intent.putExtra("pwd", pwd.getText().toString().trim());
					// ReplyInfo receives the value search under the activity key together with the
					// trimmed name and pwd.
					intent.putExtra("activity", "search");
					intent.setClass(mActivity, ReplyInfo.class);
					startActivity(intent);
				} else {
					Toast.makeText(mActivity, "帐号和密码不能为空",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	/**
	 * Puts the trimmed name in as the letter query number and pwd as its password in a
	 * MailSearchbean under head SN030012/REQ, then posts the Gson text as the msg form field when
	 * a network is available, otherwise showing only a toast.
	 */
	private void getdata() {
		showProgressDialog("加载中...");

		Head head = new Head();
		head.set_Sname("SN030012");
		head.set_Type("REQ");
		MailSearchbean query = new MailSearchbean();
		query.setLetterQueryNum(name.getText().toString().trim());
		query.setLetterQuyPwd(pwd.getText().toString().trim());
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);// 要传的参数
			params.add(msgParam);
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
	}

}
