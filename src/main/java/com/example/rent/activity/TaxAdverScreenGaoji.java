/*
 * Advanced filter form: it receives a Comments object in the "comments" extra, lets the user type
 * a title, content and issuing body and pick start and end dates, and on search writes these five
 * values into the Comments and opens CommentsActivity with it. Dates come from a DatePickerDialog
 * opened through dateandtimeHandler; flog records which date field the chosen date goes to, and
 * updateDateDisplay formats it as year-month-day. Reset finishes this screen and starts a new one
 * with the same Comments, giving a blank form.
 */
package com.example.rent.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.exchange.Comments;

import java.util.Calendar;

/**
 *
 * @Description 税媒广告
 * 
 */
public class TaxAdverScreenGaoji extends BaseActivity {

	private TextView back, search;
	private RelativeLayout reset;
	private EditText titleEdit, contentEdit, issueOrgEdit;// 税媒名称 广告内容 发布单位
	private TextView startime, endtime; // 开始，结束时间

	private LinearLayout ly;
	private Comments comments;
	/**
	 * Last date chosen or today's date; also used to seed and refresh the picker dialog.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private String flognew;

	/**
	 * 当前选择的日期：0 开始时间，1 结束时间
	 */
	private int flog = -1;

	/**
	 * DATE_DIALOG_ID is the managed dialog id passed to showDialog, while SHOW_DATAPICK and
	 * SHOW_TIMEPICK are Handler message codes.
	 */
	private static final int TIME_DIALOG_ID = 3;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int SHOW_DATAPICK = 0;
	
	/**
	 * 日期控件的事件
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Stores the chosen date, then updateDateDisplay writes it to the field selected by
			// flog.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDateDisplay();

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_adver_screen_gaoji);

		Intent intent = getIntent();
		comments = (Comments) intent.getSerializableExtra("comments");
		flognew = intent.getStringExtra("flog");

		reset = (RelativeLayout) findViewById(R.id.reset);

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current screen closes and a fresh instance starts with the same Comments, so
				// typed text and picked dates are dropped.
				finish();
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxAdverScreenGaoji.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("comments", comments);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		ly = (LinearLayout) findViewById(R.id.ly);

		titleEdit = (EditText) findViewById(R.id.txt1);
		contentEdit = (EditText) findViewById(R.id.txt2);
		issueOrgEdit = (EditText) findViewById(R.id.txt3);
		search = (TextView) findViewById(R.id.search);
		back = (TextView) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only these five fields are overwritten; the remaining filter fields keep the
				// values received in the Intent.
				comments.setMadiaTitle(titleEdit.getText().toString().trim());
				comments.setMadiaContent(contentEdit.getText().toString().trim());
				comments.setMadiaIssueOrg(issueOrgEdit.getText().toString().trim());

				// The date views hold the text updateDateDisplay last wrote, or the layout's
				// initial text if no date was picked.
				comments.setIssuedateStart(startime.getText().toString().trim());
				comments.setIssuedateEnd(endtime.getText().toString());

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("comments", comments);
				intent.putExtras(bundle);

				intent.setClass(mActivity, CommentsActivity.class);
				startActivity(intent);
			}
		});

		startime = (TextView) findViewById(R.id.startime);
		startime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Value 0 routes the picked date to the start field.
				flog = SHOW_DATAPICK;
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});

		endtime = (TextView) findViewById(R.id.endtime);
		endtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any flog other than SHOW_DATAPICK routes the date to the end field; both views
				// send the same message and so open the same dialog.
				flog = DATE_DIALOG_ID;
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);

			}
		});

		// The picker first opens on today's date.
		final Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		setDateTime();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {

	}

	/**
	 * 时间日期
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {
		// Calendar months are zero-based, so mMonth + 1 is shown; a month or day below 10 gets a
		// leading zero, e.g. mMonth 2 becomes 03 and mDay 5 becomes 05.
		if (flog == SHOW_DATAPICK) {
			startime.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0"
					+ (mMonth + 1) : (mMonth + 1)).append("-").append(
					(mDay < 10) ? "0" + mDay : mDay));
		} else {
			endtime.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0"
					+ (mMonth + 1) : (mMonth + 1)).append("-").append(
					(mDay < 10) ? "0" + mDay : mDay));

		}

	}

	/**
	 * 选取时间日期
	 */
	Handler dateandtimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The Handler only defers showDialog; each message maps to a managed dialog id.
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

	/**
	 * 日期控件
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only DATE_DIALOG_ID builds a dialog; any other id returns null.
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;

		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

}
