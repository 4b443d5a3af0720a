/*
 * Shows an advanced search form filled from the Policy passed in. Search copies the form back into
 * that Policy and opens HotFaqActivity or TaxRegulationsActivity with the same "flog" category.
 * Date fields open a date picker through a Handler message, and dateField records which field the
 * chosen date fills. Reset clears the form and the Policy's text fields but leaves its picks.
 */
package com.example.rent.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.tax.service.Policy;

import java.util.Calendar;

public class ScreenAdvancedActivity extends BaseActivity{
	private TextView back;
	private RelativeLayout reset;
	/**
	 * Replaced in onCreate by the "policy" extra, so the caller must always send one.
	 */
	private Policy policy=new Policy();
	private EditText txt1,txt2,txt3,txt4,txt5,txt6;
	private TextView search,endtime,startime;
	/**
	 * 0 means the start date field and 1 the end date field; updateDateDisplay treats any value
	 * other than 0 as the end field.
	 */
	private int dateField=-1;
	private int mYear, mMonth, mDay;
	private String category;
	private LinearLayout ly;
	/**
	 * DATE_DIALOG_ID is the id for showDialog; SHOW_DATAPICK is the Handler message code that
	 * triggers it.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK = 0;
	private static final int TIME_DIALOG_ID = 3;
	private static final int SHOW_TIMEPICK = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_advanced_activity);
		Intent intent = getIntent();
		policy=(Policy)intent.getSerializableExtra("policy");
		category=intent.getStringExtra("flog");
		reset=(RelativeLayout)findViewById(R.id.reset);
		reset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				txt1.setText("");
				txt2.setText("");
				txt3.setText("");
				txt4.setText("");
				txt5.setText("");
				endtime.setText("");
				startime.setText("");
				txt6.setText("");
				// Reads the just-emptied fields back, so every text field of the Policy becomes an
				// empty string; classpaths is untouched.
				policy.setTitle(txt1.getText().toString());
				policy.setContent(txt2.getText().toString());
				policy.setWordnum(txt3.getText().toString());
				policy.setYearnum(txt4.getText().toString());
				policy.setIndexnum(txt5.getText().toString());
				policy.setIssuedateend(endtime.getText().toString());
				policy.setIssuedatestart(startime.getText().toString());
				policy.setIssueorg(txt6.getText().toString());
			}
		});
		ly=(LinearLayout)findViewById(R.id.ly);
		// Categories "3", "4" and "hot" hide the ly block, as on ScreenActivity. The values here
		// are strings sent as "flog" by ScreenActivity.
		if("3".equals(category) || "4".equals(category) || "hot".equals(category)){
			ly.setVisibility(View.GONE);
		}else{
			ly.setVisibility(View.VISIBLE);
		}
		txt1=(EditText)findViewById(R.id.txt1);
		txt2=(EditText)findViewById(R.id.txt2);
		txt3=(EditText)findViewById(R.id.txt3);
		txt4=(EditText)findViewById(R.id.txt4);
		txt5=(EditText)findViewById(R.id.txt5);
		txt6=(EditText)findViewById(R.id.txt6);
		search=(TextView)findViewById(R.id.search);
		back=(TextView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The form is copied into the Policy first, so the results screen receives the
				// edited values together with the original picks.
				policy.setTitle(txt1.getText().toString());
				policy.setContent(txt2.getText().toString());
				policy.setWordnum(txt3.getText().toString());
				policy.setYearnum(txt4.getText().toString());
				policy.setIndexnum(txt5.getText().toString());
				policy.setIssuedateend(endtime.getText().toString());
				policy.setIssuedatestart(startime.getText().toString());
				policy.setIssueorg(txt6.getText().toString());
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("policy", policy);
				intent.putExtras(bundle);
				intent.putExtra("flog", category);
				if("hot".equals(category)){
					intent.setClass(mActivity, HotFaqActivity.class);
				}else{
					intent.setClass(mActivity, TaxRegulationsActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		startime=(TextView)findViewById(R.id.startime);
		startime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Records the target field before the dialog opens, because onDateSet only knows
				// which field to fill through dateField.
				dateField=0;
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		endtime=(TextView)findViewById(R.id.endtime);
		endtime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dateField=1;
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		// The picker starts at today's date until a date is chosen.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		setDateTime();
		// Only non-empty Policy values are copied, so empty ones leave the layout's own text in
		// place.
		if(!"".equals(policy.getTitle())){
			txt1.setText(policy.getTitle());
		}
		if(!"".equals(policy.getContent())){
			txt2.setText(policy.getContent());
		}
		if(!"".equals(policy.getWordnum())){
			txt3.setText(policy.getWordnum());
		}
		if(!"".equals(policy.getYearnum())){
			txt4.setText(policy.getYearnum());
		}
		if(!"".equals(policy.getIndexnum())){
			txt5.setText(policy.getIndexnum());
		}
		if(!"".equals(policy.getIssueorg())){
			txt6.setText(policy.getIssueorg());
		}
		if(!"".equals(policy.getIssuedatestart())){
			startime.setText(policy.getIssuedatestart());
		}
		if(!"".equals(policy.getIssuedateend())){
			endtime.setText(policy.getIssuedateend());
		}
	}
	/**
	 * Posting a message defers showDialog to the next pass of this thread's message loop.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}
	};
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The chosen date is kept, so onPrepareDialog reopens the picker at it.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();

		}
	};
	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {
		// Formats as year-month-day with two-digit month and day; the month is zero-based, so
		// monthOfYear 8 and day 7 give the suffix "-09-07".
		if(dateField==0){
			startime.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}else{
			endtime.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is built once per id; later shows go through onPrepareDialog, which resets
		// the picker to the stored date.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
	@Override
	protected void initView() {
		
	}

	/**
	 * This screen sends no request, so there is no response to handle.
	 */
	@Override
	protected void result(String result) {
		
	}

}
