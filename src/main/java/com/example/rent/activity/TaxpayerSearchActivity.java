/*
 * Queries a submitted letter's status using its account number and password, then opens
 * TaxpayerSearchInfoActivity with the parsed result. The button handler stores the trimmed inputs
 * in nameStr and pwdStr and then calls getdata. getdata posts the request through
 * BaseActivity.RequestPost, and the reply arrives in result. send builds the same request but runs
 * it through TaxPayerScreenBS with success and fault handlers. Both paths read nameStr and pwdStr,
 * so those fields must be set before either one runs.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.taxpayer.TaxPayerName;
import com.example.rent.model.taxpayer.TaxPayerScreen;
import com.example.rent.model.taxpayer.TaxPayerScreenBS;
import com.google.gson.Gson;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询账号密码页
 */
public class TaxpayerSearchActivity extends BaseActivity {
	private TextView back;
	private Button btn;
	private EditText name;
	private EditText pwd;
	/**
	 * Written by the button handler and read when the request is built; a later click overwrites
	 * them.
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
		btn = (Button) findViewById(R.id.btn);
		back.setOnClickListener(listener);
		btn.setOnClickListener(listener);
	}
	@Override
	protected void initView() {
		
	}
	
	/**
	 * Same service name and body as getdata. The success handler opens the detail screen directly
	 * with the service's TaxPayerScreen result and does not check adviceTyptList.
	 */
	private void send(){
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN030007");
		head.set_Type("REQ");
		TaxPayerName  taxPayer = new TaxPayerName();
		taxPayer.setAdviceQuyNum(nameStr);
		taxPayer.setAdviceQuyPwd(pwdStr);
		TaxPayerScreenBS searchRequest = new TaxPayerScreenBS(mActivity, head, taxPayer);
		searchRequest.setOnSuccessHandler(new Service.OnSuccessHandler() {
			public void onSuccess(Service service, Object result) {
				hideProgressDialog();
				TaxPayerScreen tax = (TaxPayerScreen) result;
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxpayerSearchInfoActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putSerializable("taxPayerScreen", tax);
				intent.putExtras(bundle);
				startActivity(intent); 
			}
		});
		// On failure the dialog is closed and the error is only logged; the user sees no message.
		searchRequest.setOnFaultHandler(new Service.OnFaultHandler() {
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				LogUtil.error("查询出错", ex);
			}
		});
		// Runs the request asynchronously; whichever handler fires hides the progress dialog shown
		// at the start.
		searchRequest.asyncExecute();
	}
	/**
	 * 查询请求数据
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030007");
		head.set_Type("REQ");

		TaxPayerName  taxPayer = new TaxPayerName();
		taxPayer.setAdviceQuyNum(nameStr);
		taxPayer.setAdviceQuyPwd(pwdStr);

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(taxPayer);
		// The network check comes before the progress dialog, so an offline attempt shows only a
		// toast.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);// 向服务器端发送请求
		} else {
			ShowToast("请检查网络连接");
		}
	}
	
	private OnClickListener listener = new OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn:
				nameStr = name.getText().toString().trim();
				pwdStr = pwd.getText().toString().trim();
				// Whitespace-only input trims to empty, so it is rejected here and never sent.
				if("".equals(nameStr)||"".equals(pwdStr)){
					Toast.makeText(mActivity, "帐号和密码不能为空", Toast.LENGTH_SHORT).show();
				}else{
					getdata();
				}
				
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 查询返回数据
	 */
	@Override
	protected void result(String result) {
		// Hidden first so the dialog also closes when parsing throws JSONException.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				// An empty adviceTyptList in a SYS0000 reply is read as a failed login: a toast
				// says the account or password is wrong.
				JSONArray jsonArray = jsonObject.optJSONArray("adviceTyptList");
				if(jsonArray.length()>0){
					// parse gets the whole content object rather than the array, so it reads the
					// fields it needs from there.
					TaxPayerScreen tax = (TaxPayerScreen) TaxPayerScreen.parse(jsonObject);
					Intent intent = new Intent();
					intent.setClass(mActivity, TaxpayerSearchInfoActivity.class);
					Bundle bundle = new Bundle(); 
					// TaxPayerScreen travels as a Serializable extra under taxPayerScreen, the key
					// the detail screen reads.
					bundle.putSerializable("taxPayerScreen", tax);
					intent.putExtras(bundle);
					startActivity(intent); 
				}else{
					Toast.makeText(mActivity, "帐号或密码不正确", Toast.LENGTH_SHORT).show();
				}
			} else {
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
