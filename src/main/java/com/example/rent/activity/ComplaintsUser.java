/*
 * Edit form for the complainant's or reporter's details. It starts from the Complain in the
 * "complain" extra, or a new one, and fills the fields from it. The button copies the values back,
 * trimming the typed ones, and returns the Complain with result code 1. The tax-office area is
 * picked in ResponDent, and the acceptance date comes from a date picker. The "flag" and
 * "complainType" extras choose the wording and whether the acceptance block is shown.
 */
package com.example.rent.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.taxpayer.Complain;

import java.util.Calendar;

/**
 * 投诉人（举报人）信息：填好后以结果码1把 complain 交回投诉、举报页
 */
public class ComplaintsUser extends BaseActivity {
	private TextView back, complainTaxorgName, acceptDate;
	private EditText complainPersonName, complainPersoncId, complainCompany, complainAddress,
			complainZipCode, complainTelphone, complainEmail, complainFax, complainMobphone, acceptWay;
	private LinearLayout kubao;
	private Button btn;
	private String complainType, flag;
	/**
	 * Starts as "" so that an empty code, not null, goes to ResponDent and into the Complain when
	 * no area was chosen.
	 */
	private String complainTaxorgCode = "";
	private Complain complain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints_user);
		Intent intent = getIntent();
		complainType = intent.getStringExtra("complainType");
		flag = intent.getStringExtra("flag");
		complain = (Complain) intent.getSerializableExtra("complain");
		// A caller without an existing Complain gets a new one, so the fields below fill from its
		// defaults.
		if (complain == null) {
			complain = new Complain();
		}
		// Reporter wording is used when flag is "jubao" or complainType is "03" or "04". Any other
		// value, null included, gives complainant wording.
		boolean jubao = "jubao".equals(flag) || "03".equals(complainType) || "04".equals(complainType);

		back = (TextView) findViewById(R.id.back);
		back.setText(jubao ? "举报人信息" : "投诉人信息");
		((TextView) findViewById(R.id.title)).setText(back.getText());
		complainPersonName = (EditText) findViewById(R.id.complainPersonName);
		complainPersoncId = (EditText) findViewById(R.id.complainPersoncId);
		complainTaxorgName = (TextView) findViewById(R.id.complainTaxorgName);
		complainCompany = (EditText) findViewById(R.id.complainCompany);
		complainAddress = (EditText) findViewById(R.id.complainAddress);
		complainZipCode = (EditText) findViewById(R.id.complainZipCode);
		complainTelphone = (EditText) findViewById(R.id.complainTelphone);
		complainEmail = (EditText) findViewById(R.id.complainEmail);
		complainFax = (EditText) findViewById(R.id.complainFax);
		complainMobphone = (EditText) findViewById(R.id.complainMobphone);
		kubao = (LinearLayout) findViewById(R.id.kubao);
		acceptDate = (TextView) findViewById(R.id.acceptDate);
		acceptWay = (EditText) findViewById(R.id.acceptWay);
		btn = (Button) findViewById(R.id.btn);
		// 举报页（JubaoActivity）的受理日期和受理方式在这里填写，投诉举报页（Complaints_Info）在自己页面上填写
		kubao.setVisibility("jubao".equals(flag) ? View.VISIBLE : View.GONE);

		complainPersonName.setText(complain.getComplainPersonName());
		complainPersoncId.setText(complain.getComplainPersoncId());
		complainTaxorgName.setText(complain.getComplainTaxorgName());
		// A Complain without a code keeps the "" default.
		if (complain.getComplainTaxorgCode() != null) {
			complainTaxorgCode = complain.getComplainTaxorgCode();
		}
		complainCompany.setText(complain.getComplainCompany());
		complainAddress.setText(complain.getComplainAddress());
		complainZipCode.setText(complain.getComplainZipCode());
		complainTelphone.setText(complain.getComplainTelphone());
		complainEmail.setText(complain.getComplainEmail());
		complainFax.setText(complain.getComplainFax());
		complainMobphone.setText(complain.getComplainMobphone());
		// The acceptance fields are filled even when their block is hidden, so the button writes
		// their earlier values back unchanged.
		acceptDate.setText(complain.getAcceptDatess());
		acceptWay.setText(complain.getAcceptWays());

		back.setOnClickListener(listener);
		complainTaxorgName.setOnClickListener(listener);
		acceptDate.setOnClickListener(listener);
		btn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.complainTaxorgName:
				// 所在地区：ResponDent 按投诉/举报取地区列表，以结果码3交回
				Intent intent = new Intent();
				// The current code is passed to ResponDent along with the complaint type; flag is
				// always "1" on this path.
				intent.putExtra("flag", "1");
				intent.putExtra("complainType", complainType);
				intent.putExtra("code", complainTaxorgCode);
				intent.setClass(mActivity, ResponDent.class);
				startActivityForResult(intent, 3);
				break;
			case R.id.acceptDate:
				// The picker opens on today's date.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so month 0, day 5 is shown as year-"01"-"05",
						// for example "<year>-01-05".
						acceptDate.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.btn:
				complain.setComplainPersonName(complainPersonName.getText().toString().trim());
				complain.setComplainPersoncId(complainPersoncId.getText().toString().trim());
				complain.setComplainTaxorgCode(complainTaxorgCode);
				// The area name and the date are saved as shown, without trimming, since they are
				// set by the pickers and not typed.
				complain.setComplainTaxorgName(complainTaxorgName.getText().toString());
				complain.setComplainCompany(complainCompany.getText().toString().trim());
				complain.setComplainAddress(complainAddress.getText().toString().trim());
				complain.setComplainZipCode(complainZipCode.getText().toString().trim());
				complain.setComplainTelphone(complainTelphone.getText().toString().trim());
				complain.setComplainEmail(complainEmail.getText().toString().trim());
				complain.setComplainFax(complainFax.getText().toString().trim());
				complain.setComplainMobphone(complainMobphone.getText().toString().trim());
				complain.setAcceptDatess(acceptDate.getText().toString());
				complain.setAcceptWays(acceptWay.getText().toString().trim());
				Intent data = new Intent();
				// The caller reads the edited Complain back from the same "complain" extra it
				// passed in.
				data.putExtra("complain", complain);
				setResult(1, data);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 with data updates the area, whatever the request code; a cancelled
		// pick leaves the code and name unchanged.
		if (resultCode == 3 && data != null) {
			complainTaxorgCode = data.getStringExtra("ORGDEPTCODE");
			complainTaxorgName.setText(data.getStringExtra("ORGDEPTSORTNAME"));
		}
	}

	/**
	 * Empty: this screen sends no requests, so BaseActivity's hooks have nothing to do.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {

	}
}
