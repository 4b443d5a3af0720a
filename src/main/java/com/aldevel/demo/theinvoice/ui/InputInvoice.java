/*
 * First step of the invoice lookup: the user types an invoice class code, or taps the image to
 * open the scanner screen, and then submits. sendData posts the code with service name SN050003
 * through postRequest. A successful reply is copied field by field into a Bean that is passed to
 * CheckInvoice, unless the reply carries an errorMsg; in that case the input is cleared and the
 * message is shown.
 */
package com.aldevel.demo.theinvoice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.util.Consts;
import com.aldevel.demo.theinvoice.utils.Bean;
import com.aldevel.demo.theinvoice.utils.JSONUtils;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InputInvoice extends BaseActivity implements View.OnClickListener {

	private EditText input;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_invoice);

		findViewById(R.id.activity_input_btn_submit).setOnClickListener(this);
		findViewById(R.id.public_title_bar_btn_back).setOnClickListener(this);
		((TextView)findViewById(R.id.public_title_bar_title)).setText("地税发票信息查询");
		input = (EditText) findViewById(R.id.activity_input_invoice_input);
		image = (ImageView) findViewById(R.id.image);
		// The scanner is started with startActivity rather than for a result, so nothing it reads
		// comes back to this screen through this call.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(InputInvoice.this, CaptureActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Handles the action bar's home item as back; the title bar's own back button is handled
		// in onClick.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_bar_btn_back:
			onBackPressed();
			break;
		case R.id.activity_input_btn_submit:
			sendData();
			break;
		default:
			break;
		}
	}

	private void sendData() {
		String codeStr = input.getText().toString().trim();
		// Only a minimum length is enforced: an 11-character code is rejected with a toast, while
		// codes of 12 or more characters are sent as typed.
		if (codeStr.length()<12) {
			Toast.makeText(this, "发票代码为12位", Toast.LENGTH_LONG).show();
		}else {
			try {
				JSONObject headParam = new JSONObject();
				headParam.put("_Type", "REQ");
				headParam.put("_Sname", "SN050003");
				JSONObject contentParam = new JSONObject();
				contentParam.put("invoiceClassCode", codeStr);
				JSONObject params = new JSONObject();
				params.put("_Content", contentParam);
				params.put("_Head", headParam);

				 
				postRequest(Consts.Serveraddr, params.toString(), new ResponseListener() {
					
					@Override
					public void onResponse(String data) {
						/**
						 * 转json
						 */
						String head = JSONUtils.getString(data, "_Head", "");
						String resCodeStr = JSONUtils.getString(head, "_ResCode", "");
						/**
						 * 成功
						 */
						if ("SYS0000".equals(resCodeStr)) {
							String content = JSONUtils.getString(data, "_Content", "");
							// The queryType, invoiceSortCode and netInvType copied here decide the
							// form layout and the service name that CheckInvoice uses.
							Bean bean = new Bean();
							bean.queryType = JSONUtils.getString(content, "queryType", "");
							bean.invoiceClassCode = JSONUtils.getString(content, "invoiceClassCode", "");
							bean.invoiceSortCode = JSONUtils.getString(content, "invoiceSortCode", "");
							bean.invoiceSortName = JSONUtils.getString(content, "invoiceSortName", "");
							bean.netInvType = JSONUtils.getString(content, "netInvType", "");
							bean.errorMsg = JSONUtils.getString(content, "errorMsg", "");
							if (TextUtils.isEmpty(bean.errorMsg)) {
								startActivity(new Intent(InputInvoice.this, CheckInvoice.class).putExtra(CheckInvoice.EXTRA_BEAN, bean));
							} else {
								input.setText(null);
								Toast.makeText(InputInvoice.this, bean.errorMsg, Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(InputInvoice.this, JSONUtils.getString(head, "_ResMsg", "未知错误"), Toast.LENGTH_LONG).show();
						}
					}
				});
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	

}
