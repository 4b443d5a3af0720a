/*
 * Shows a taxpayer's status on the same credit_info layout as TaxInforBasic. The request uses
 * service SN050101 with the code from the "code" extra and is sent as the "msg" form field. The ly
 * section is hidden, and the first five label views are relabelled as taxpayer name, taxpayer
 * type, business address, legal representative (owner) name and tax status. result() then fills
 * the five value views in that same order from _Content, or toasts _ResMsg when the code is not
 * SYS0000.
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

public class TaxInforState extends BaseActivity {
	
	private String taxregcode,taxregname;
	private TextView OPERPOSTCODE,PRACTICEDATE,TAXPAYERNAME,PRODUCEDEALINTERM,
	                 LOGINADDRESS,back,name,name1,name2,name3,name4;
	private LinearLayout ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_info);
		Intent intent=getIntent();
		taxregcode=intent.getStringExtra("code");
		taxregname=intent.getStringExtra("name");
		back=(TextView)findViewById(R.id.back);
		back.setText(taxregname);
		ly=(LinearLayout)findViewById(R.id.ly);
		// GONE also removes the section's space, so only the five relabelled rows stay.
		ly.setVisibility(View.GONE);
		OPERPOSTCODE=(TextView)findViewById(R.id.OPERPOSTCODE);
		PRACTICEDATE=(TextView)findViewById(R.id.PRACTICEDATE);
		TAXPAYERNAME=(TextView)findViewById(R.id.TAXPAYERNAME);
		PRODUCEDEALINTERM=(TextView)findViewById(R.id.PRODUCEDEALINTERM);
		LOGINADDRESS=(TextView)findViewById(R.id.LOGINADDRESS);
		
		name=(TextView)findViewById(R.id.name);
		name1=(TextView)findViewById(R.id.name1);
		name2=(TextView)findViewById(R.id.name2);
		name3=(TextView)findViewById(R.id.name3);
		name4=(TextView)findViewById(R.id.name4);
		
		// The value views keep the basic-info ids, so these labels and the key order in result()
		// together decide what each row means.
		name.setText("纳税人名称：");
		name1.setText("纳税人类型：");
		name2.setText("纳税人经营地址：");
		name3.setText("法人代表（业主）姓名：");
		name4.setText("该户的纳税状态：");

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
		getData();
	}
	
	private void getData(){
		Head head = new Head();
		head.set_Sname("SN050101");
		head.set_Type("REQ");
		CreditInfo creditInfo=new CreditInfo();
		creditInfo.setTaxRegCode(taxregcode);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(creditInfo);
		// When offline only a toast is shown and no request is made.
		if (!isNetworkConnected(mActivity)) {
			ShowToast("请检查网络连接");
		} else {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		}
	}

	@Override
	protected void initView() {
		
	}
	
    @Override
    protected void result(String result) {
		// The dialog is closed first, so it also goes away when parsing fails.
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject content=(JSONObject) json.opt("_Content");
				// The value views are reused by position: the first label's row shows
				// TAXPAYERNAME, the second TAXPAYERTYPENAME, and so on down to TAXPAYERSTATUSNAME.
				OPERPOSTCODE.setText(content.optString("TAXPAYERNAME"));
				PRACTICEDATE.setText(content.optString("TAXPAYERTYPENAME"));
				TAXPAYERNAME.setText(content.optString("OPERADDRESS"));
				PRODUCEDEALINTERM.setText(content.optString("JURPNAME"));
				LOGINADDRESS.setText(content.optString("TAXPAYERSTATUSNAME"));
			} else {
				// Any code other than SYS0000 shows the server's message and leaves the views
				// empty.
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed reply or a missing _Head is only printed to the log.
			e.printStackTrace();
		}
    }

			

}
