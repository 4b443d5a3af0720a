/*
 * Shows an invoice number and a security number taken from a '|'-separated intent extra and, when
 * the button is tapped, posts them as a JSON request to the server address in Consts. On a success
 * code the reply is unpacked into a Bean holding a return code and a sample-image value, plus a
 * list of label/value rows. Both are handed to ResultInvoice, and then this screen closes. Any
 * other result code shows the server's message as a toast instead.
 */
package com.example.rent.activity;

import com.example.rent.util.Consts;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.aldevel.demo.theinvoice.ui.ResultInvoice;
import com.aldevel.demo.theinvoice.utils.Bean;
import com.aldevel.demo.theinvoice.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesSeacher extends com.aldevel.demo.theinvoice.ui.BaseActivity {

	private TextView invoiceNo;
	private TextView securityNum;
	private TextView back;
	private Button btn;
	/**
	 * Raw '|'-separated extra: field 0 is the invoice number and field 2 the security number, so
	 * it must hold at least three fields or the array indexing throws.
	 */
	private String str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.files_seacher);
		invoiceNo= (TextView) findViewById(R.id.invoiceNo);
		securityNum= (TextView) findViewById(R.id.securityNum);
		str = getIntent().getStringExtra("str");
		String[] parts = str.split("\\|");
		invoiceNo.setText(parts[0]);
		securityNum.setText(parts[2]);
		back= (TextView) findViewById(R.id.back);
		btn= (Button) findViewById(R.id.btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				senddata();
			}
		});
	}
	private void senddata() {
		// Splits the stored extra again rather than reading the TextViews, so the values sent
		// always come from the intent.
		String[] parts = str.split("\\|");
		// Final because the response listener reads it later to fill bean.invoiceNum.
		final String invoiceNo = parts[0];
		 String securityNum = parts[2];
		try {
	        JSONObject requestHead = new JSONObject();
	        JSONObject requestContent = new JSONObject();
	        requestHead.put("_Type", "REQ");
	        requestContent.put("invoiceNo", invoiceNo);
	        requestContent.put("securityNum", securityNum);
	        requestHead.put("_Sname", "SN050025");
	        String url = Consts.Serveraddr;
	        // The request envelope is {_Head:{_Type,_Sname}, _Content:{invoiceNo,securityNum}}.
	        JSONObject json = new JSONObject ();
            json.put("_Content", requestContent);
            json.put("_Head", requestHead);
            
            postRequest(url, json.toString(), new ResponseListener() {
				@Override
				public void onResponse(String response) {
					String head=JSONUtils.getString(response, "_Head", "");
					String resCodeStr=JSONUtils.getString(head, "_ResCode", "");
					Bean bean = new Bean();
					if ("SYS0000".equals(resCodeStr)) {
						String content=JSONUtils.getString(response, "_Content", "");
						JSONArray results = JSONUtils.getJSONArray(content, "results", null);
						JSONArray segment = JSONUtils.getJSONArray(content, "segment", null);
						// Without a results array nothing further happens on success: no
						// navigation and no toast.
						if (results!=null) {
							try {
								// The return code is results[0].value[0].value. An empty value
								// array gives "", and a JSON error leaves returnCode unset while
								// processing continues.
								JSONArray resultData = results.getJSONObject(0).getJSONArray("value");
								if (resultData.length()!=0) {
									String value=resultData.getJSONObject(0).optString("value");
									bean.returnCode = value;
								}else {
									bean.returnCode = "";
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Bean items = new Bean();
							if (segment!=null) {
								try {
									JSONArray value = segment.getJSONObject(0).getJSONArray("value");
									if (value!=null&&value.length()>0) {
										
										// Each entry is parsed inside its own try, so one
										// malformed entry is skipped without losing the rest. The
										// entry typed as the sample image sets invoicePic, and
										// every other entry becomes a label/value row.
										for (int i=0;i<value.length();i++) {
									
											try {
												String type = value.getJSONObject(i).getString("type");
												if ("票样".equals(type)) {
													bean.invoicePic = value.getJSONObject(i).getString("value");
												}else{
													Bean bean2=new Bean();
													bean2.lable=value.getJSONObject(i).getString("lable");
													bean2.value=value.getJSONObject(i).getString("value");
													items.beans.add(bean2);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							bean.invoiceNum= invoiceNo;
							// items is only a holder for its beans list, which travels as a
							// parcelable list extra next to the serialized bean.
							startActivity(new Intent(FilesSeacher.this, ResultInvoice.class).putExtra("bean", bean).putParcelableArrayListExtra("items", items.beans));
							finish();
						}
						
					}else {
						// Falls back to a default message when _Head has no _ResMsg.
						Toast.makeText(FilesSeacher.this, JSONUtils.getString(head, "_ResMsg", "未知错误"),
								Toast.LENGTH_LONG).show();
					}
					
					
				}
			});
        } catch (JSONException e) {
            e.printStackTrace();
            
        }
	}
}
