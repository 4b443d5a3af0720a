/*
 * Collects a query number and password for a complaint or report, then either looks the case up
 * directly or forwards the credentials to the next form, depending on complainType from the
 * starting Intent. For types 06 and 07, getdata posts a query envelope through RequestPost, and
 * result handles the reply by opening a search-result screen. Any other type passes the raw input
 * and the caller's extras on to Complaints_Info.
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
import com.example.rent.model.ComplaintsBean;
import com.example.rent.model.TousuSearchModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintsLogin extends BaseActivity{
	private EditText name,pwd;
	private Button btn;
	private TextView back;
	/**
	 * Values carried over from the caller. title labels the back button, checkCode and themecode
	 * are only forwarded, and themecode is read only for types other than 06 and 07.
	 */
	private String title,complainType,checkCode,themecode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.complaints_login);
		Intent intent=getIntent();
		complainType=intent.getStringExtra("complainType");
		back=(TextView) findViewById(R.id.back);
		checkCode=intent.getStringExtra("checkCode");
		// Both branches set the title the same way; only the branch for other types also reads
		// THEMECODE.
		if("07".equals(complainType)||"06".equals(complainType)){
			title=intent.getStringExtra("title");
			back.setText(title);
		}else{
			title=intent.getStringExtra("title");
			back.setText(title);
			themecode=intent.getStringExtra("THEMECODE");
		}
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		name=(EditText)findViewById(R.id.name);
		pwd=(EditText)findViewById(R.id.pwd);
		btn=(Button)findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed only for this emptiness check, so a field holding nothing but
				// spaces is rejected.
				if("".equals(name.getText().toString().trim())||"".equals(pwd.getText().toString().trim())){
					Toast.makeText(mActivity, "帐号和密码不能为空", Toast.LENGTH_SHORT).show();
				}else{
					if("07".equals(complainType)||"06".equals(complainType)){
						getdata();
					}else{
						// Other types pass the name and password as typed, untrimmed, together
						// with the caller's values, to Complaints_Info.
						Intent intent=new Intent();
						intent.putExtra("name", name.getText().toString());
						intent.putExtra("pwd", pwd.getText().toString());
						intent.putExtra("complainType", complainType);
						intent.putExtra("THEMECODE", themecode);
						intent.putExtra("title", title);
						intent.putExtra("checkCode", checkCode);
						intent.setClass(mActivity, Complaints_Info.class);
						startActivity(intent);
					}
				}
			}
		});
	}
	private void getdata(){
		Head head= new Head();
		// getdata is reached only for 06 or 07, so type 07 uses SN030021 and the else branch
		// serves type 06 with SN030020.
		if("07".equals(complainType)){
			head.set_Sname("SN030021");
		}else{
			head.set_Sname("SN030020");
		}
		head.set_Type("REQ");
		ComplaintsBean complaintsBean = new ComplaintsBean();
		// The query sends the trimmed number and password inside the Data envelope as the "msg"
		// form field.
		complaintsBean.setQueryNum(name.getText().toString().trim());
		complaintsBean.setQueryPwd(pwd.getText().toString().trim());
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(complaintsBean);
		if(isNetworkConnected(mActivity)){
			this.showProgressDialog("加载中...");
			Gson gson = new Gson(); 
			String headStr = gson.toJson(data);//将对象专为json字符串
			List<NameValuePair> params  = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg",headStr);
			params.add(msgParam);
			RequestPost(params);
		}else{
			// Offline, only a toast is shown; the progress dialog was never opened in this case.
			ShowToast("请检查网络连接");
		}
	}
	@Override
	protected void initView() {
		
	}
	@Override
	protected void result(String result) {
		// The dialog is hidden before parsing, so it also closes when the reply is malformed.
		hideProgressDialog();	
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// On SYS0000 the _Content object is parsed with parse for type 07 and with parses for
			// type 06. The model is then handed to JubaoSearch or TousuSearch respectively under
			// the key "TousuSearchModel".
			if("SYS0000".equals(resCode)){
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				TousuSearchModel tousuSearchModel;
				if("07".equals(complainType)){
					tousuSearchModel = TousuSearchModel.parse(jsonObject);
				}else{
					tousuSearchModel = TousuSearchModel.parses(jsonObject);
				}
				Intent intent=new Intent();
				if("07".equals(complainType)){
					intent.setClass(mActivity, JubaoSearch.class);
				}else{
					intent.setClass(mActivity, TousuSearch.class);
				}
				Bundle bundle=new Bundle();
				bundle.putSerializable("TousuSearchModel", tousuSearchModel);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				// Any other result code shows the server's _ResMsg text and keeps the login screen
				// open.
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		
		} catch (JSONException e) {
			// A malformed reply is only logged, and the screen stays as it is.
			e.printStackTrace();
		}
	}
}
