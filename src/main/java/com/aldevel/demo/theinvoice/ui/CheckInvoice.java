/*
 * Second step of the invoice lookup: it receives the Bean built by InputInvoice, adapts the form
 * to the invoice's queryType, posts the query and opens ResultInvoice with the answer. onCreate
 * and onClick branch the same way on queryType, invoiceSortCode and netInvType. The first sets
 * labels, hints and length limits; the second validates the fields and picks the request keys and
 * service name. A successful response updates returnCode, invoicePic and invoiceNum on the same
 * Bean, and the remaining label/value pairs are collected into a list passed alongside it.
 */
package com.aldevel.demo.theinvoice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.util.Consts;
import com.aldevel.demo.theinvoice.utils.Bean;
import com.aldevel.demo.theinvoice.utils.JSONUtils;
import com.aldevel.demo.theinvoice.utils.LogUtils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInvoice extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_BEAN = "bean";

	/**
	 * Comes from the intent extra and is changed by each successful response before being passed
	 * on, so fields from an earlier query persist unless they are overwritten.
	 */
	private Bean bean;
	private EditText number, pwd, captcha;
	private TextView numberHint;
	/**
	 * Service name sent as _Sname in the request head; set in onCreate and set again from the same
	 * branches on every submit.
	 */
	private String serviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_invoice);

		// The extra is required, because the lines below read bean fields without a null check.
		bean = getIntent().getParcelableExtra(EXTRA_BEAN);

		findViewById(R.id.public_title_bar_btn_back).setOnClickListener(this);
		findViewById(R.id.activity_check_invoice_btn_submit).setOnClickListener(this);
		number = (EditText) findViewById(R.id.activity_check_invoice_input_number);
		pwd = (EditText) findViewById(R.id.activity_check_invoice_input_pwd);
		captcha = (EditText) findViewById(R.id.activity_check_invoice_input_captcha);
		numberHint = (TextView) findViewById(R.id.activity_check_invoice_input_number_hint);
		((TextView) findViewById(R.id.public_title_bar_title)).setText("地税发票信息查询");
		((TextView) findViewById(R.id.activity_check_invoice_code)).setText(bean.invoiceClassCode);
		((TextView) findViewById(R.id.activity_check_invoice_hint)).setText("您查询是:" + bean.invoiceSortName);
		// Type 1 keeps the layout's default fields. Type 2 splits by sort code into either a
		// 20-character number with a query code, or a number with an amount. Type 3 uses a
		// 20-character number and a query code. Any other value, null included, needs only the
		// number and hides the second field.
		if ("1".equals(bean.queryType)) {
			serviceName = "SN050004";
		}else if ("2".equals(bean.queryType)) {
			if ("000055".equals(bean.invoiceSortCode) || "002055".equals(bean.invoiceSortCode)
					|| "009045".equals(bean.invoiceSortCode)) {
				serviceName = "SN050006";
				pwd.setHint("请输入20位发票查询码");
				pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
				number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
				numberHint.setText("机打票号");
				number.setHint("请输入20位机打票号");
				((TextView) findViewById(R.id.activity_check_invoice_text_pwd)).setText("查询码");
			}else {
				serviceName = "SN050008";
				pwd.setHint("请输入发票开具金额");
				// An amount of up to 15 characters, later formatted and checked in onClick.
				pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
				((TextView) findViewById(R.id.activity_check_invoice_text_pwd)).setText("票面总金额");
			}
		}else if ("3".equals(bean.queryType)) {
			serviceName = "SN050011";
			pwd.setHint("请输入20位发票查询码");
			pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			((TextView) findViewById(R.id.activity_check_invoice_text_pwd)).setText("查询码");
			// netInvType 5 only relabels the same 20-character number field; the request is built
			// the same way in both cases.
			if ("5".equals(bean.netInvType)) {
				numberHint.setText("发票赋码");
				number.setHint("请输入20位发票赋码");
			}else {
				numberHint.setText("机打票号");
				number.setHint("请输入20位机打票号");
			}
		}else {
			serviceName = "SN050010";
			findViewById(R.id.activity_check_invoice_input_pwd_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_bar_btn_back:
			onBackPressed();
			break;
		case R.id.activity_check_invoice_btn_submit:
			// Without a Bean the submit button does nothing.
			if (bean != null) {
				try {
					JSONObject headParam = new JSONObject();
					JSONObject contentParam = new JSONObject();
					headParam.put("_Type", "REQ");
					// Each branch checks its required fields after trimming, and shows a toast and
					// returns before any request is made if one is blank.
					if ("1".equals(bean.queryType)) {
						serviceName = "SN050004";
						if (TextUtils.isEmpty(number.getText().toString().trim()) || TextUtils.isEmpty(pwd.getText().toString().trim())) {
							Toast.makeText(this, "请按照页面填写", Toast.LENGTH_SHORT).show();
							return;
						}
						contentParam.put("invoiceClassCode", bean.invoiceClassCode);
						contentParam.put("invoiceNum", number.getText().toString().trim());
						contentParam.put("invonicePassWord", pwd.getText().toString().trim());
					} else if ("2".equals(bean.queryType)) {
						if ("000055".equals(bean.invoiceSortCode) || "002055".equals(bean.invoiceSortCode)
								|| "009045".equals(bean.invoiceSortCode)) {
							serviceName = "SN050006";
							if (TextUtils.isEmpty(number.getText().toString().trim()) || TextUtils.isEmpty(pwd.getText().toString().trim())) {
								Toast.makeText(this, "请按照页面填写", Toast.LENGTH_SHORT).show();
								return;
							}
							contentParam.put("invoiceNo", number.getText().toString().trim());
							contentParam.put("queryCode", pwd.getText().toString().trim());
						}else {
							serviceName = "SN050008";
							if (TextUtils.isEmpty(number.getText().toString().trim()) || TextUtils.isEmpty(pwd.getText().toString().trim())) {
								Toast.makeText(this, "请按照页面填写", Toast.LENGTH_SHORT).show();
								return;
							}
							contentParam.put("invoiceClassCode", bean.invoiceClassCode);
							contentParam.put("invoiceNum", number.getText().toString().trim());
							String sumStr = pwd.getText().toString().trim();
							// Normalizes the amount to two decimals: input 12.5 becomes 12.50 and
							// 100 becomes 100.00, while non-numeric input is rejected with a
							// toast.
							DecimalFormat df = new DecimalFormat("#.00");
							try {
								sumStr = df.format(Double.valueOf(sumStr));
							} catch (NumberFormatException e) {
								Toast.makeText(this, "输入金额不对",  Toast.LENGTH_LONG ).show();
								return;
							}
							// Rejects amounts whose integer part exceeds 12 digits: 1234567890123
							// formats to 1234567890123.00, whose part before the dot has 13
							// digits.
							String checkSum = sumStr.split("\\.")[0];
							if(checkSum.length()>12){
								Toast.makeText(this, "输入金额不对",  Toast.LENGTH_LONG ).show();
								return;
							}
							LogUtils.D(CheckInvoice.class, "sumStr :" + sumStr);
							contentParam.put("invoiceSum", sumStr);
						}
					} else if ("3".equals(bean.queryType)) {
						serviceName = "SN050011";
						if (TextUtils.isEmpty(number.getText().toString().trim()) || TextUtils.isEmpty(pwd.getText().toString().trim())) {
							Toast.makeText(this, "请按照页面填写", Toast.LENGTH_SHORT).show();
							return;
						}
						contentParam.put("invoiceNo", number.getText().toString().trim());
						contentParam.put("queryCode", pwd.getText().toString().trim());
					} else {
						serviceName = "SN050010";
						if (TextUtils.isEmpty(number.getText().toString().trim())) {
							Toast.makeText(this, "请按照页面填写", Toast.LENGTH_SHORT).show();
							return;
						}
						contentParam.put("invoiceNum", number.getText().toString().trim());
						contentParam.put("invoiceClassCode", bean.invoiceClassCode);
					}
					// Set after the branches, so the head carries the name chosen for this submit.
					headParam.put("_Sname",serviceName);
					 
					// The envelope is {_Content, _Head}, with _Head holding _Type REQ and _Sname;
					// postRequest sends its JSON text as the msg form field.
					JSONObject params = new JSONObject();
					params.put("_Content", contentParam);
					params.put("_Head", headParam);

					LogUtils.D(CheckInvoice.class, params.toString());

					postRequest(Consts.Serveraddr, params.toString(), new ResponseListener() {
						@Override
						public void onResponse(String data) {
							/**
							 * 转json
							 */
							String head = JSONUtils.getString(data, "_Head", "");
							// Only _ResCode SYS0000 counts as success; any other value shows
							// _ResMsg in a toast.
							String resCodeStr = JSONUtils.getString(head, "_ResCode", "");
							/**
							 * 成功
							 */
							if ("SYS0000".equals(resCodeStr)) {
								String content = JSONUtils.getString(data, "_Content", "");
								JSONArray results = JSONUtils.getJSONArray(content, "results", null);
								JSONArray segment = JSONUtils.getJSONArray(content, "segment", null);
								
								 
								 
								if (results!=null) {
									try {
										// returnCode comes from the first value of the first
										// results entry. When results is null or empty, or this
										// path fails to parse, returnCode keeps whatever it held
										// before.
										JSONArray value = results.getJSONObject(0).getJSONArray("value");
										if (value!=null) {
											bean.returnCode = value.getJSONObject(0).getString("value");
											LogUtils.D(CheckInvoice.class, "returnCode : "+bean.returnCode);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								// Used only as a holder for the list of label/value items handed
								// to ResultInvoice.
								Bean result = new Bean();
								bean.invoicePic = null;// 上次查询的票样不属于这张发票
								if (segment!=null) {
									try {
										JSONArray value = segment.getJSONObject(0).getJSONArray("value");
										if (value!=null && value.length()>0) {
											// One type value marks the invoice image, which is
											// stored in invoicePic; every other entry becomes a
											// label/value Bean. Each entry has its own try, so a
											// malformed entry is skipped while the rest are kept.
											for (int i = 0; i < value.length(); i++) {
												try {
													String type = value.getJSONObject(i).getString("type");
													if ("票样".equals(type)) {
														bean.invoicePic = value.getJSONObject(i).getString("value");
													}else {
														Bean item = new Bean();
														item.lable = value.getJSONObject(i).getString("lable");
														item.value = value.getJSONObject(i).getString("value");
														result.beans.add(item);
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
								
								// Numbers shorter than 20 characters get the class code prepended:
								// code 123456789012 and number 00001234 give 12345678901200001234.
								// A 20-character number is kept as typed.
								if (number.getText().toString().trim().length()<20) {
									bean.invoiceNum = bean.invoiceClassCode+number.getText().toString().trim();
								}else {
									bean.invoiceNum = number.getText().toString().trim();
								}
								startActivity(new Intent(CheckInvoice.this, ResultInvoice.class).putExtra(ResultInvoice.EXTRA_BEAN, bean)
										.putParcelableArrayListExtra(ResultInvoice.EXTRA_ITEMS, result.beans));
							} else {
								Toast.makeText(CheckInvoice.this, JSONUtils.getString(head, "_ResMsg", "未知错误"), Toast.LENGTH_LONG).show();
							}
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		default:
			break;
		}
	}

}
