/*
 * Shows the details of one taxpayer chosen in the list. onCreate reads the "code" and "name"
 * extras, sets the title and five label texts, then calls getData. getData posts a request with
 * service name "SN050201" that carries the code in a CreditInfo. result fills five value views
 * from the reply's "_Content". Those views are looked up in onCreate before getData is called, so
 * they are set by the time result writes to them.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.CreditInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditInfoActivity extends BaseActivity{
	private String taxregcode;
	private String taxregname;
	private TextView back;
	private LinearLayout ly;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.credit_info);
		
		Intent intent=getIntent();
		taxregcode=intent.getStringExtra("code");
		taxregname=intent.getStringExtra("name");
		
		back=(TextView) findViewById(R.id.back);
		// The title shows the taxpayer name passed from the tapped list row.
		back.setText(taxregname);
		
		ly=(LinearLayout) findViewById(R.id.ly);
		ly.setVisibility(View.GONE);
		
		OPERPOSTCODE=(TextView) findViewById(R.id.OPERPOSTCODE);
		PRACTICEDATE=(TextView) findViewById(R.id.PRACTICEDATE);
		TAXPAYERNAME=(TextView) findViewById(R.id.TAXPAYERNAME);
		PRODUCEDEALINTERM=(TextView) findViewById(R.id.PRODUCEDEALINTERM);
		LOGINADDRESS=(TextView) findViewById(R.id.LOGINADDRESS);
		
		name=(TextView) findViewById(R.id.name);
		name1=(TextView) findViewById(R.id.name1);
		name2=(TextView) findViewById(R.id.name2);
		name3=(TextView) findViewById(R.id.name3);
		name4=(TextView) findViewById(R.id.name4);
		
		// The label order follows the order of the fields written in result: TAXPAYERNAME,
		// TAXPAYERTYPENAME, OPERADDRESS, JURPNAME and auditLevelName.
		name.setText("纳税人名称：");
		name1.setText("纳税人类型：");
		name2.setText("纳税人经营地址：");
		name3.setText("法人代表（业主）姓名：");
		name4.setText("纳税人信用等级：");
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
		
	}
	
	private void getData(){
		Head head=new Head();
		head.set_Sname("SN050201");
		head.set_Type("REQ");
		
		CreditInfo creditInfo=new CreditInfo();
		// The request carries only the registration code from the "code" extra; the name is used
		// for display alone.
		creditInfo.setTaxRegCode(taxregcode);
						
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(creditInfo);
		
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();		
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
			params.add(msgParam);
			RequestPost(params);
		} else {
			// When offline, only a toast is shown. Nothing retries, and the value views keep their
			// layout text.
			ShowToast("请检查网络连接");
		}
		
	}

	@Override
	protected void initView() {
		
	}

	private TextView OPERPOSTCODE;
	private TextView PRACTICEDATE;
	private TextView TAXPAYERNAME;
	private TextView PRODUCEDEALINTERM;
	private TextView LOGINADDRESS;
	
	private TextView name;
	private TextView name1;
	private TextView name2;
	private TextView name3;
	private TextView name4;
	
	@Override
	protected void result(String result) {		
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Success is recognised only by "SYS0000"; any other code shows "_ResMsg" as a toast
			// and leaves the views unchanged.
			if ("SYS0000".equals(resCode)) {
				JSONObject content=(JSONObject) json.opt("_Content");
				
				// The views are reused for other fields than their ids suggest
				OPERPOSTCODE.setText(content.optString("TAXPAYERNAME"));
				PRACTICEDATE.setText(content.optString("TAXPAYERTYPENAME"));
				TAXPAYERNAME.setText(content.optString("OPERADDRESS"));
				PRODUCEDEALINTERM.setText(content.optString("JURPNAME"));
				LOGINADDRESS.setText(content.optString("auditLevelName"));
			} else {
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Malformed replies are only logged. The progress dialog has already been hidden
			// above, so the screen simply stays as it was.
			e.printStackTrace();
		}
	}

}
