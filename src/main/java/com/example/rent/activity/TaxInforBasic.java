/*
 * Shows a taxpayer's basic registration details. The tax registration code from the "code" extra
 * is wrapped with service name SN050301 in a Data envelope, turned into JSON by Gson and posted as
 * the form field "msg" through RequestPost. result() receives the reply text; on _ResCode SYS0000
 * it fills the nine value TextViews of the credit_info layout from _Content, and on any other code
 * it toasts _ResMsg. The "name" extra titles the back button, and the ly section is made visible
 * here, while TaxInforState hides it on the same layout.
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

public class TaxInforBasic extends BaseActivity{
	
	/**
	 * taxregcode is the only value sent to the server; name is used only as the screen title.
	 */
	private String taxregcode,name;
	private TextView OPERPOSTCODE,PRACTICEDATE,TAXPAYERNAME,PRODUCEDEALINTERM,
	                 LOGINADDRESS,REGTYPENAME,OPERADDRESS,MAINBUSIDESC,OPERTEL,back;
	private LinearLayout ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_info);
		Intent intent=getIntent();
		taxregcode=intent.getStringExtra("code");
		name=intent.getStringExtra("name");
		back=(TextView)findViewById(R.id.back);
		back.setText(name);
		ly=(LinearLayout)findViewById(R.id.ly);
		// The shared credit_info layout has this section hidden by TaxInforState, so this screen
		// shows it explicitly.
		ly.setVisibility(View.VISIBLE);
		OPERPOSTCODE=(TextView)findViewById(R.id.OPERPOSTCODE);
		PRACTICEDATE=(TextView)findViewById(R.id.PRACTICEDATE);
		TAXPAYERNAME=(TextView)findViewById(R.id.TAXPAYERNAME);
		PRODUCEDEALINTERM=(TextView)findViewById(R.id.PRODUCEDEALINTERM);
		LOGINADDRESS=(TextView)findViewById(R.id.LOGINADDRESS);
		REGTYPENAME=(TextView)findViewById(R.id.REGTYPENAME);
		OPERADDRESS=(TextView)findViewById(R.id.OPERADDRESS);
		MAINBUSIDESC=(TextView)findViewById(R.id.MAINBUSIDESC);
		OPERTEL=(TextView)findViewById(R.id.OPERTEL);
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
		head.set_Sname("SN050301");
		head.set_Type("REQ");
		CreditInfo creditInfo=new CreditInfo();
		creditInfo.setTaxRegCode(taxregcode);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(creditInfo);
		// The network check comes before the progress dialog, so an offline device gets only a
		// toast and no dialog is left open.
		if (!isNetworkConnected(mActivity)) {
			ShowToast("请检查网络连接");
		} else {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			// The request body is a single pair, msg={"_Head":...,"_Content":...}, using the field
			// names of Data as Gson writes them.
			RequestPost(params);
		}
	}

	@Override
	protected void initView() {
		
	}
	
    @Override
    protected void result(String result) {
		// The dialog is hidden before parsing, so it closes even when the reply is not valid JSON.
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			// getJSONObject throws when _Head is missing, which lands in the catch below and
			// leaves the views empty.
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject content=(JSONObject) json.opt("_Content");
				// optString returns an empty string for a missing key, so an absent field shows as
				// blank text.
				OPERPOSTCODE.setText(content.optString("OPERPOSTCODE"));
				PRACTICEDATE.setText(content.optString("PRACTICEDATE"));
				TAXPAYERNAME.setText(content.optString("TAXPAYERNAME"));
				PRODUCEDEALINTERM.setText(content.optString("PRODUCEDEALINTERM"));
				LOGINADDRESS.setText(content.optString("LOGINADDRESS"));
				REGTYPENAME.setText(content.optString("REGTYPENAME"));
				OPERADDRESS.setText(content.optString("OPERADDRESS"));
				MAINBUSIDESC.setText(content.optString("MAINBUSIDESC"));
				OPERTEL.setText(content.optString("OPERTEL"));

				// This second group runs right after the first and sets every view again, so the
				// text finally shown comes from these keys; for example the OPERPOSTCODE view ends
				// up with TAXPAYERNAME.
				OPERPOSTCODE.setText(content.optString("TAXPAYERNAME"));
				PRACTICEDATE.setText(content.optString("REGTYPENAME"));
				TAXPAYERNAME.setText(content.optString("OPERADDRESS"));
				PRODUCEDEALINTERM.setText(content.optString("LOGINADDRESS"));
				LOGINADDRESS.setText(content.optString("MAINBUSIDESC"));
				REGTYPENAME.setText(content.optString("PRACTICEDATE"));
				OPERADDRESS.setText(content.optString("PRODUCEDEALINTERM"));
				MAINBUSIDESC.setText(content.optString("OPERTEL"));
				OPERTEL.setText(content.optString("OPERPOSTCODE"));
				
			} else {
				// Any code other than SYS0000, including an empty one, is reported through the
				// server's own message.
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
