/*
 * Lets a user file a complaint or report against a respondent. Startup and taps on the refresh
 * area ask the server for a verification code. Tapping the submit button checks the typed code and
 * the required fields, then posts the whole form as JSON. Child screens opened for a result supply
 * the reporter details, the violation types and the two office codes through onActivityResult. The
 * shared flag is set before each request so that result() knows whether a reply carries a new code
 * or a submission receipt.
 */
package com.example.rent.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.taxpayer.Complain;
import com.example.rent.model.taxpayer.Complaints;
import com.example.rent.model.taxpayer.TaxPayer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JubaoActivity extends BaseActivity {

	private LinearLayout more, ly, kubao;
	private TextView back, moreTxt, txt, orgdeptsortname, responDentTaxorgcode,
			code;// code 验证码
	private RelativeLayout user, complaintsMold, rly;// user 是举报人信息，complaintsMold
														// 是违法类型，rly 刷新验证码
	private String title;
	private EditText manageAddress, detailContent, checkCode, acceptWay;
	private EditText responDentname, respondentZipcode, responDentPhone,
			responDentEmail, respondentFax, respondentMobphone;// responDentname
																// 被我投诉人名称
	private String complainType;
	private Button btn;
	private String codeStr, checkCodeStr;// codeStr 验证码内容 checkCodeStr输入的验证码
	/**
	 * Null until ComplaintsUser returns one under result code 1. Submission is refused while it is
	 * null or has no complainant tax org code.
	 */
	private Complain complain;// 举报人信息
	/**
	 * Both violation types start as "" and are replaced by the result code 2 reply. Only
	 * violateType1 must be non-empty before sending.
	 */
	private String violateType1 = "";
	private String violateType2 = "";
	/**
	 * Set from the result code 3 reply. senddata refuses to send while it is still "".
	 */
	private String ORGDEPTCODE = "";// 被举报人所在地区代码
	private Complaints complaints;
	private String name, pwd;
	private String themecode;
	/**
	 * Set from the result code 0 reply. It is required by senddata and passed back to ResponDent
	 * as "code" so the current choice goes along.
	 */
	private String responDentTaxorgcodeStr = ""; // 被举报人征管分局代码
	private TextView acceptDate;// 受理日期
	/**
	 * Written just before each request and read in result(). A second request sent before the
	 * first reply arrives changes how that earlier reply is read.
	 */
	private int flag = 0;// 1 请求验证码，0 提交举报
	/**
	 * Reads the launch extras, binds the views and wires one shared click listener. When a
	 * Complaints extra is given, it prefills three fields. The code shown from the "checkCode"
	 * extra is temporary: sendCode() runs last, after code is bound, and its reply overwrites both
	 * codeStr and the label.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jubao_activity);

		Intent intent = this.getIntent();
		codeStr = intent.getStringExtra("checkCode");
		if (intent.getStringExtra("complainType") != null) {
			complainType = intent.getStringExtra("complainType");
		}

		if (intent.getStringExtra("THEMECODE") != null) {
			themecode = intent.getStringExtra("THEMECODE");
		}

		if (intent.getStringExtra("name") != null) {
			name = intent.getStringExtra("name");
		}

		if (intent.getStringExtra("pwd") != null) {
			pwd = intent.getStringExtra("pwd");
		}
		if (intent.getSerializableExtra("Complaints") != null) {
			complaints = (Complaints) intent.getSerializableExtra("Complaints");
		}
		// Seeds mYear, mMonth and mDay with today before any date dialog can be built from them.
		setDateTime();
		code = (TextView) findViewById(R.id.code);
		checkCode = (EditText) findViewById(R.id.checkCode);
		rly = (RelativeLayout) findViewById(R.id.rly);
		txt = (TextView) findViewById(R.id.txt);
		detailContent = (EditText) findViewById(R.id.detailContent);
		code.setText(codeStr);

		kubao = (LinearLayout) findViewById(R.id.kubao);

		// Types "03" and "04" select report wording. senddata uses the same test to pick the
		// service name and to add the acceptance fields.
		if ("03".equals(complainType) || "04".equals(complainType)) {
			detailContent.setHint("在这里输入举报内容");
		} else {
			detailContent.setHint("在这里输入投诉内容");
		}
		acceptDate = (TextView) findViewById(R.id.acceptDate);
		// The tap posts a message instead of opening the dialog directly. dateandtimeHandler then
		// shows the date dialog on a later pass of the main loop.
		acceptDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		acceptWay = (EditText) findViewById(R.id.acceptWay);
		title = intent.getStringExtra("title");
		btn = (Button) findViewById(R.id.btn);
		back = (TextView) findViewById(R.id.back);
		back.setText(title);
		more = (LinearLayout) findViewById(R.id.more);
		ly = (LinearLayout) findViewById(R.id.ly);
		moreTxt = (TextView) findViewById(R.id.moreTxt);
		orgdeptsortname = (TextView) findViewById(R.id.orgdeptsortname);
		user = (RelativeLayout) findViewById(R.id.user);

		complaintsMold = (RelativeLayout) findViewById(R.id.complaintsMold);
		responDentname = (EditText) findViewById(R.id.responDentname);
		manageAddress = (EditText) findViewById(R.id.manageAddress);
		responDentTaxorgcode = (TextView) findViewById(R.id.responDentTaxorgcode);
		respondentZipcode = (EditText) findViewById(R.id.respondentZipcode);
		responDentPhone = (EditText) findViewById(R.id.responDentPhone);
		responDentEmail = (EditText) findViewById(R.id.responDentEmail);
		respondentFax = (EditText) findViewById(R.id.respondentFax);
		respondentMobphone = (EditText) findViewById(R.id.respondentMobphone);

		// One listener serves every clickable view and dispatches on the view id.
		user.setOnClickListener(listener);
		orgdeptsortname.setOnClickListener(listener);
		more.setOnClickListener(listener);
		btn.setOnClickListener(listener);
		back.setOnClickListener(listener);
		complaintsMold.setOnClickListener(listener);
		responDentTaxorgcode.setOnClickListener(listener);

		rly.setOnClickListener(listener);

		if (complaints != null) {
			responDentname.setText(complaints.getResponDentname());
			detailContent.setText(complaints.getDetailContent());
			manageAddress.setText(complaints.getManageAddress());
		}

		sendCode();
	}

	/**
	 * Sets flag to 1 and wraps an empty TaxPayer with service name SN030019 in the Data envelope.
	 * Gson turns the envelope into JSON, which is posted as the single "msg" form parameter. With
	 * no network only a toast appears, but flag stays 1.
	 */
	private void sendCode() {
		Head head = new Head();
		flag = 1;
		head.set_Sname("SN030019");
		head.set_Type("REQ");

		TaxPayer taxPayer = new TaxPayer();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(taxPayer);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair nameValuePair = new BasicNameValuePair("msg", headStr);
			params.add(nameValuePair);

			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	/**
	 * Checks the respondent fields in a fixed order: name, address, area code, content, tax
	 * office. The first empty one gets a toast and nothing is sent. Otherwise every value is
	 * copied into a new Complaints with nulls turned into "" and posted in the same "msg" envelope
	 * as sendCode. The new object is separate from the intent's Complaints, which only prefilled
	 * the form.
	 */
	private void senddata() {
		// 提交数据
		flag = 0;
		Head head = new Head();

		if ("03".equals(complainType) || "04".equals(complainType)) {
			head.set_Sname("SN030018");
		} else {
			head.set_Sname("SN030016");
		}

		head.set_Type("REQ");

		Complaints complaints = new Complaints();
		if ("".equals(responDentname.getText().toString().trim())) {
			Toast.makeText(mActivity, "被举报人姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(manageAddress.getText().toString().trim())) {
			Toast.makeText(mActivity, "被举报人经营地址不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(ORGDEPTCODE)) {
			Toast.makeText(mActivity, "被举报人所在地区不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(detailContent.getText().toString().trim())) {
			Toast.makeText(mActivity, "举报内容不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(responDentTaxorgcodeStr)) {
			Toast.makeText(mActivity, "被举报人征管分局不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {

			// checkCodeStr was filled by the button handler just before this call, which already
			// matched it against codeStr.
			complaints.setCheckCode(checkCodeStr);
			complaints
					.setResponDentname(getString(responDentname.getText().toString()
							.trim()));// 被我投诉人名称
			complaints.setManageAddress(getString(manageAddress.getText().toString()
					.trim()));// 被我投诉人经营地址

			complaints.setAssessOrgcode(getString(ORGDEPTCODE));// 所属分局代码
			complaints.setResponDentTaxorgcode(getString(responDentTaxorgcodeStr));// 被举报人征管分局
			complaints.setComplainType(getString(complainType));// 投诉类型
			complaints.setComplainThemeCode(getString(themecode));// 投诉业务类型
			complaints.setQueryPwd(pwd);

			// The button handler has already rejected a null complain. This guard keeps the
			// getters below from running on null if senddata is reached some other way.
			if (complain == null) {
				complain = new Complain();
			}
			// Acceptance date and way are read from complain, not from the acceptDate label, and
			// are sent only for types "03" and "04".
			if ("03".equals(complainType) || "04".equals(complainType)) {
				complaints.setAcceptDate(getString(complain.getAcceptDatess()));// 受理日期
				complaints.setAcceptWay(getString(complain.getAcceptWays()));// 受理方式
			}
			complaints
					.setComplainPersonName(getString(complain.getComplainPersonName()));// 举报人姓名
			complaints.setComplainPersoncId(getString(complain.getComplainPersoncId()));// 投诉者身份证

			complaints.setComplainTaxorgCode(getString(complain.getComplainTaxorgCode()));// 所属区域代码
			complaints.setComplainCompany(getString(complain.getComplainCompany()));// 举报者提供的单位名称

			complaints.setComplainAddress(getString(complain.getComplainAddress()));// 举报者提供的联系地址
			complaints.setComplainZipCode(getString(complain.getComplainZipCode()));// 举报者提供的邮政编码
			complaints.setComplainTelphone(getString(complain.getComplainTelphone()));// 举报者提供的联系电话
			complaints.setComplainEmail(getString(complain.getComplainEmail()));// 举报者提供的电子邮箱
			complaints.setComplainFax(getString(complain.getComplainFax()));// 举报者提供的传真
			complaints.setComplainMobphone(getString(complain.getComplainMobphone()));// 举报者提供的手机号码

			complaints.setDetailContent(getString(detailContent.getText().toString()
					.trim()));// 投诉内容

			complaints.setViolateType1(getString(violateType1));// 违法类型1
			complaints.setViolateType2(getString(violateType2));// 违法类型2

			complaints.setRespondentZipcode(getString(respondentZipcode.getText()
					.toString().trim()));// 被我投诉人邮编
			complaints.setResponDentPhone(getString(responDentPhone.getText().toString()
					.trim()));// 投诉电话
			complaints.setResponDentEmail(getString(responDentEmail.getText().toString()
					.trim()));// 被我投诉人Email
			complaints.setRespondentFax(getString(respondentFax.getText().toString()
					.trim()));// 被我投诉人传真
			complaints
					.setRespondentMobphone(getString(respondentMobphone.getText().toString()
							.trim()));// 手机号码

			Data data = new Data();
			data.set_Head(head);
			data.set_Content(complaints);
			if (isNetworkConnected(mActivity)) {
				showProgressDialog("提交中...");
				Gson gson = new Gson();
				String headStr = gson.toJson(data);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				NameValuePair nameValuePair = new BasicNameValuePair("msg", headStr);
				params.add(nameValuePair);
				RequestPost(params);

			} else {
				ShowToast("请检查网络连接");
			}
		}
	}

	/**
	 * Each child screen is started with its own request code. Its answer is matched in
	 * onActivityResult by the result code the child sets.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.complaintsMold: // 违法类型
				Intent intentMold = new Intent();
				intentMold.putExtra("complainType", complainType);
				intentMold.putExtra("violateType1", violateType1);
				intentMold.putExtra("violateType2", violateType2);
				intentMold.setClass(mActivity, JubaoMold.class);
				startActivityForResult(intentMold, 2);
				break;
			case R.id.more:
				// Toggles the extra-fields block and swaps the arrow icon and label. setBounds is
				// needed because setCompoundDrawables draws using the drawable's own bounds.
				if (ly.getVisibility() == View.VISIBLE) {
					ly.setVisibility(View.GONE);
					Drawable nav_up = getResources().getDrawable(
							R.drawable.icon_unfold);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					moreTxt.setCompoundDrawables(null, null, nav_up, null);
					moreTxt.setText("填写更多");
				} else {
					ly.setVisibility(View.VISIBLE);
					Drawable nav_up = getResources().getDrawable(
							R.drawable.icon_collapse);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					moreTxt.setCompoundDrawables(null, null, nav_up, null);
					moreTxt.setText("收起更多");
				}

				break;
			case R.id.back:
				finish();
				break;
			// Hands the current complain, possibly null, to ComplaintsUser so it can be edited.
			// The edited copy comes back under result code 1.
			case R.id.user:
				Intent intentUser = new Intent();
				intentUser.putExtra("flag", "jubao");
				intentUser.putExtra("complainType", complainType);
				intentUser.putExtra("complain", complain);
				intentUser.setClass(mActivity, ComplaintsUser.class);
				startActivityForResult(intentUser, 1);
				break;
			// Despite its comment, this view's reply arrives under result code 0 and fills
			// responDentTaxorgcodeStr and this label. The "jubao" extra is what sets it apart from
			// the next case.
			case R.id.orgdeptsortname: // 被举报人征管分局
				Intent intentOrgdept = new Intent();
				intentOrgdept.putExtra("complainType", complainType);
				intentOrgdept.putExtra("flag", "0");
				intentOrgdept.putExtra("jubao", "jubao");
				intentOrgdept.putExtra("code", responDentTaxorgcodeStr);
				intentOrgdept.setClass(mActivity, ResponDent.class);
				startActivityForResult(intentOrgdept, 0);
				break;
			// Its reply arrives under result code 3 and fills ORGDEPTCODE and the
			// responDentTaxorgcode label.
			case R.id.responDentTaxorgcode:// 被举报人所在地区
				Intent intentTaxorg = new Intent();
				intentTaxorg.putExtra("flag", "0");
				intentTaxorg.putExtra("complainType", complainType);
				intentTaxorg.putExtra("code", ORGDEPTCODE);
				intentTaxorg.setClass(mActivity, ResponDent.class);
				startActivityForResult(intentTaxorg, 3);
				break;
			case R.id.btn:
				// Checks run in order: the typed code against the last code received, then the
				// reporter's area, then violateType1. senddata repeats its own field checks after
				// these pass.
				checkCodeStr = checkCode.getText().toString().trim();

				// 判断验证码是否正确
				if (!checkCodeStr.equals(codeStr)) {
					Toast.makeText(mActivity, "验证码不正确，请重新输入", Toast.LENGTH_SHORT)
							.show();
				} else if (complain == null
						|| (complain.getComplainTaxorgCode() == null || ""
								.equals(complain.getComplainTaxorgCode()))) {
					Toast.makeText(mActivity, "举报人所在地区不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (violateType1 == null || "".equals(violateType1)) {
					Toast.makeText(mActivity, "违法类型不能为空", Toast.LENGTH_SHORT).show();
				} else {
					senddata();
				}
				break;
			// Requests a fresh code. Its reply replaces codeStr, so a code typed against the old
			// one no longer matches.
			case R.id.rly:
				sendCode();
				break;
			default:
				break;
			}
		}

	};// end listener

	// 选择日期和时间
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;

	/**
	 * Holds the chosen date. mMonth is zero-based, as in Calendar and DatePicker.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Stores the picked date and redraws the acceptDate label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * Branches on resultCode, not requestCode, so each child's result code alone decides which
	 * fields are overwritten. An answer with null data leaves the old values in place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			if (data != null) {
				complain = (Complain) data.getExtras().getSerializable(
						"complain");
			}

			break;
		case 3:
			// 被投诉人的 所在地区
			if (data != null) {
				Bundle bundle = data.getExtras();
				String orgdeptSortName = bundle.getString("ORGDEPTSORTNAME");
				ORGDEPTCODE = bundle.getString("ORGDEPTCODE");
				responDentTaxorgcode.setText(orgdeptSortName);
			}
			break;
		case 0:
			// 被举报人征管分局
			if (data != null) {
				Bundle bundle = data.getExtras();
				String orgdeptSortName = bundle.getString("ORGDEPTSORTNAME");
				responDentTaxorgcodeStr = bundle.getString("ORGDEPTCODE");
				orgdeptsortname.setText(orgdeptSortName);
			}
			break;
		case 2:
			// 违法类型
			if (data != null) {
				Bundle bundle = data.getExtras();
				violateType1 = bundle.getString("violateType1");
				violateType2 = bundle.getString("violateType2");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps null to "" so every field in the request is sent as an empty string rather than null.
	 * This overload takes a String and so does not clash with Context.getString(int).
	 */
	private String getString(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}

	@Override
	protected void initView() {

	}

	/**
	 * Hides the progress dialog first, so it closes on failure too. On "_ResCode" SYS0000 with
	 * flag 1, the new "verificationcode" replaces codeStr and the label. With flag 0, "_Content"
	 * is parsed into a TaxPayer whose getReplayEmail and getAdviceQuyPwd go to
	 * TaxpayerSucceedActivity as "num" and "pwd". Any other code shows "_ResMsg". Malformed JSON
	 * is only printed.
	 */
	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jsonHead = json.getJSONObject("_Head");
			String resCode = jsonHead.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				// flag 为 1 时是验证码请求的返回
				if (flag == 1) {
					codeStr = jsonObject.optString("verificationcode");
					code.setText(codeStr);
				} else {

					TaxPayer tax = (TaxPayer) Complaints.parses(jsonObject);
					Intent intent = new Intent();
					intent.putExtra("title", title);
					intent.putExtra("complainType", complainType);
					intent.putExtra("num", tax.getReplayEmail());
					intent.putExtra("pwd", tax.getAdviceQuyPwd());
					intent.putExtra("activity", "complaints");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(mActivity, TaxpayerSucceedActivity.class);
					startActivity(intent);
				}

			} else {
				String toastMsg = jsonHead.optString("_ResMsg");
				Toast.makeText(mActivity, toastMsg, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one to the zero-based month and pads month and day to two digits. For example,
	 * monthOfYear 8 and day 7 give "-09-07" after the year.
	 */
	private void updateDateDisplay() {
		acceptDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Turns SHOW_DATAPICK into showDialog(DATE_DIALOG_ID). Android builds the dialog through
	 * onCreateDialog once per id and then calls onPrepareDialog before each display.
	 */
	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:// 显示日期
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}

	};

	/**
	 * Builds the date picker from the stored date. Ids other than DATE_DIALOG_ID get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * The managed dialog is reused, so it is reset to the stored date each time it is shown rather
	 * than keeping whatever was last scrolled to.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;

		default:
			break;
		}
	}

	/**
	 * Fills the date fields from the device clock in its default time zone.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
}
