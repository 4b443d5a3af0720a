/*
 * Registration screen. onCreate stores the device ID in Consts.imei and wires up the back label
 * and the submit button. onClick checks the management code and the two password fields in a fixed
 * order and shows the toast of the first rule that fails; send is called only when every check
 * passes. send builds a SYS_REGISTER request from Head and UserContent, serializes it with Gson
 * into a single "msg" form field, and posts it when the network is up. result reads the reply's
 * _Head and closes the screen on SYS0000.
 */
package com.example.rent.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册: 管理代码和两次密码，以SYS_REGISTER提交
 */
public class UserRegister extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private Button btn;
	private EditText userid;
	private EditText pwd1;
	private EditText pwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// send reads this shared value, so it has to be set before the button can submit.
		Consts.imei = telephonyManager.getDeviceId();
		back = (TextView) findViewById(R.id.back);
		btn = (Button) findViewById(R.id.btn);
		userid = (EditText) findViewById(R.id.userid);
		pwd1 = (EditText) findViewById(R.id.pwd1);
		pwd2 = (EditText) findViewById(R.id.pwd2);
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		// The dialog that send showed is hidden before parsing, so it also goes away when parsing
		// fails.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			// Only this code counts as success. Any other code shows the server's _ResMsg and
			// keeps the screen open.
			if ("SYS0000".equals(head.optString("_ResCode"))) {
				Toast.makeText(mActivity, "注册成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn:
			String str = pwd1.getText().toString().trim();
			String str2 = pwd2.getText().toString().trim();
			if ("".equals(userid.getText().toString().trim())) {
				Toast.makeText(mActivity, "管理代码不能为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(str)) {
				Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(str2)) {
				Toast.makeText(mActivity, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!str.equals(str2)) {
				Toast.makeText(mActivity, "密码和确认密码输入不一致，请重新确认", Toast.LENGTH_SHORT).show();
			} else if (str.length() > 12 || str.length() < 8) {
				Toast.makeText(mActivity, "密码长度必须大于8位，小于12位", Toast.LENGTH_SHORT).show();
			} else if (!FindPwdActivity.format(str)) {
				Toast.makeText(mActivity, "密码必须包含大写字母、小写字母和数字", Toast.LENGTH_SHORT).show();
			} else {
				send();
			}
			break;
		default:
			break;
		}
	}

	private void send() {
		Head head = new Head();
		head.set_Sname("SYS_REGISTER");
		head.set_Type("REQ");

		UserContent userContent = new UserContent();
		// The typed code is sent with "001" appended; for example, "A1" goes out as "A1001".
		userContent.setUserCode(userid.getText().toString().trim() + "001");
		// Only pwd1 is sent, since onClick has already checked that it equals pwd2.
		userContent.setPassWord(pwd1.getText().toString().trim());
		userContent.setIMEI(Consts.imei);

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("提交中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}
}
