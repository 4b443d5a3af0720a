/*
 * Form for submitting an advice request, guarded by a verification code. Opening the screen and
 * tapping rly both send a code request, and the fields are then checked against the returned code
 * before the advice is sent. Both requests post a JSON envelope, and result uses the shared flag
 * to tell which kind of reply it is handling.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.taxpayer.TaxPayer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写纳税码咨询
 * */
public class TaxpayerInfoActivity extends BaseActivity {
	private Button btn;
	private TextView back, code;
	private EditText title, adviceContent, checkCode;
	private RelativeLayout rly;
	/**
	 * codeStr holds the expected verification code, first from the intent and later from each
	 * refresh; the other values come from the intent or the form fields.
	 */
	private String adviceTypeCode, adviceContentStr, pwdStr, titleStr,
			emailStr, checkCodeStr, codeStr;
	// 1: verification code refresh pending, 0: advice submission pending
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_info_activity);
		Intent intent = getIntent();
		adviceTypeCode = intent.getStringExtra("adviceTypeCode");
		codeStr = intent.getStringExtra("checkCode");
		emailStr = intent.getStringExtra("emailStr");
		pwdStr = intent.getStringExtra("pwdStr");
		back = (TextView) findViewById(R.id.back);
		btn = (Button) findViewById(R.id.btn);
		title = (EditText) findViewById(R.id.title);
		adviceContent = (EditText) findViewById(R.id.adviceContent);
		checkCode = (EditText) findViewById(R.id.checkCode);
		code = (TextView) findViewById(R.id.code);
		rly = (RelativeLayout) findViewById(R.id.rly);
		code.setText(codeStr);

		back.setOnClickListener(listener);
		btn.setOnClickListener(listener);
		rly.setOnClickListener(listener);

		// A fresh code is requested straight away, so a successful reply replaces the code taken
		// from the intent.
		sendCode();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn:
				// Inputs are trimmed, so a field holding only spaces counts as empty.
				titleStr = title.getText().toString().trim();
				adviceContentStr = adviceContent.getText().toString().trim();
				checkCodeStr = checkCode.getText().toString().trim();
				// The inner checks report only the first rule that fails, in this order: title,
				// content, code present, code match. Example: an empty title with a wrong code
				// shows only the title message.
				if ("".equals(titleStr) || "".equals(adviceContentStr)
						|| "".equals(checkCodeStr)
						|| !checkCodeStr.equals(codeStr)) {
					if ("".equals(titleStr)) {
						Toast.makeText(mActivity, "标题不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if ("".equals(adviceContentStr)) {
						Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if ("".equals(checkCodeStr)) {
						Toast.makeText(mActivity, "请输入验证码",
								Toast.LENGTH_SHORT).show();
					} else if (!checkCodeStr.equals(codeStr)) {
						Toast.makeText(mActivity, "验证码不正确，请重新输入",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					getdata();
				}

				break;
			case R.id.rly:
				sendCode();
				break;

			default:
				break;
			}
		}
	};

	private void sendCode() {
		Head head = new Head();
		// flag is set before the network check, so it changes even when no request is sent.
		flag = 1;
		head.set_Sname("SN030019");
		head.set_Type("REQ");
		TaxPayer entity = new TaxPayer();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(entity);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("刷新验证码...");
			Gson gson = new Gson();
			// The whole head-and-content envelope is serialized and sent as the single form field
			// "msg".
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	private void getdata() {
		Head head = new Head();
		flag = 0;
		head.set_Sname("SN030006");
		head.set_Type("REQ");
		TaxPayer entity = new TaxPayer();
		entity.setAdviceContent(adviceContentStr);
		entity.setAdviceQuyPwd(pwdStr);
		entity.setAdviceTitle(titleStr);
		entity.setAdviceTypeCode(adviceTypeCode);
		entity.setReplayEmail(emailStr);
		// The typed code is also sent with the submission.
		entity.setCheckCode(checkCodeStr);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(entity);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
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

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		// Hidden first so the dialog closes on every outcome, including a parse failure.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject objHead = json.getJSONObject("_Head");
			// optString yields an empty string when _ResCode is missing, which leads to the error
			// branch.
			String resCode = objHead.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject object = (JSONObject) json.opt("_Content");
				// flag reflects the request sent most recently, and that decides how this reply is
				// read.
				if (flag == 1) {
					codeStr = object.optString("verificationcode");
					code.setText(codeStr);
				} else {
					TaxPayer tax = (TaxPayer) TaxPayer.parse(object);
					Intent intent = new Intent();
					intent.putExtra("num", tax.getReplayEmail());
					intent.putExtra("pwd", tax.getAdviceQuyPwd());
					// With FLAG_ACTIVITY_CLEAR_TOP, if TaxpayerSucceedActivity is already in the
					// task, the activities above it are cleared and that instance is brought to
					// the front.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(mActivity, TaxpayerSucceedActivity.class);
					startActivity(intent);
				}

			} else {
				// Any result code other than SYS0000 shows the server's message as a toast.
				String resMsg = objHead.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only printed; the screen stays as it is.
			e.printStackTrace();
		}
	}
}
