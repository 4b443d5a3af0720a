/*
 * Lets the user look up a reply by entering a query number and password, and opens a detail screen
 * with the result. The click listener first stores the trimmed inputs in nameStr and pwdStr, and
 * getdata then reads them. getdata wraps the inputs with a SN030007 request head, serializes the
 * envelope with Gson and posts it. result receives the reply text: it opens
 * TaxpayerSearchInfoActivity on success, otherwise it shows the server's message.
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
import com.example.rent.model.MailBean;
import com.example.rent.model.taxpayer.TaxPayerScreen;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MailboxSearch extends BaseActivity {

	private TextView back;
	private Button btn;
	private EditText name;
	private EditText pwd;
	/**
	 * Filled only by the button click, just before getdata runs, so getdata always sees the values
	 * from the latest click.
	 */
	private String nameStr;
	private String pwdStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_search_activity);
		
		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);
		back = (TextView) findViewById(R.id.back);
		back.setText("查询回复");
		btn =(Button) findViewById(R.id.btn);
	
		
		back.setOnClickListener(listener);
		btn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn:
				nameStr = name.getText().toString().trim();
				pwdStr = pwd.getText().toString().trim();
				// Inputs are trimmed first, so an entry of only spaces counts as empty and no
				// request is sent.
				if (!"".equals(nameStr)&&!"".equals(pwdStr)){
					getdata();
				}else{
					Toast.makeText(mActivity, "帐号和密码不能为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		}
	};
	
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030007");
		head.set_Type("REQ");
		MailBean mailBean =new MailBean();
		mailBean.setLetterQueryNum(nameStr);
		mailBean.setLetterQuyPwd(pwdStr);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(mailBean);
		
		// When offline, only a toast appears, and no progress dialog is opened that result would
		// have to close.
		if (MailboxSearch.this.isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The whole envelope goes as one form field named "msg", holding JSON with _Head and
			// _Content keys.
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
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
		// The dialog is closed before parsing, so it closes even if the reply turns out to be
		// malformed.
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Only "SYS0000" counts as success. Any other code shows the server's _ResMsg text,
			// and with no _ResMsg the toast is empty.
			if ("SYS0000".equals(resCode)){
				JSONObject jsonObject =(JSONObject) json.opt("_Content");
				TaxPayerScreen tax=(TaxPayerScreen) TaxPayerScreen.parse(jsonObject);
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxpayerSearchInfoActivity.class);
				Bundle bundle = new Bundle();  
		        // The detail screen must read the parsed object back under the key
		        // "taxPayerScreen".
		        bundle.putSerializable("taxPayerScreen", tax);  
		        intent.putExtras(bundle);  
				startActivity(intent);
			}else {
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message,Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
